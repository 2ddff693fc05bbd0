/*
 * Refreshes purchases, then notifies the listener of the install only the first time, as guarded
 * by the installed flag.
 */
package app.billing;

public class InstallTask implements Runnable {
    public final BillingServiceImpl service;

    public InstallTask(BillingServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        BillingServiceImpl.refreshPurchases(service);
        if (!service.installed) {
            service.installed = true;
            service.listener.handleInstall();
        }
    }
}
