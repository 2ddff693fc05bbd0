/*
 * Second step of the offer chain: queries subscription details, then refreshes purchases and sends
 * the install notice once.
 */
package app.billing;

import java.util.List;

public class SubsDetailsTask implements Runnable {

    public final BillingServiceImpl service;
    public final List skus;

    public SubsDetailsTask(BillingServiceImpl service, List skus) {
        this.service = service;
        this.skus = skus;
    }

    @Override
    public void run() {
        // With null or empty skus nothing runs, so this task triggers neither the refresh nor the
        // install notice.
        if (skus != null && skus.size() > 0) {
            service.queryDetails(skus,
                                 "subs",
                                 new Runnable() {
                                     @Override
                                     public void run() {
                                         BillingServiceImpl.refreshPurchases(service);

                                         // installed prevents a repeated handleInstall if the
                                         // chain completes more than once.
                                         if (!service.installed) {
                                             service.installed = true;
                                             service.listener.handleInstall();
                                         }
                                     }
                                 });
        }
    }
}
