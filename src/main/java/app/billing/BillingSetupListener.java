/*
 * Tracks whether the Play Billing connection is usable through service.connected, and runs an
 * optional follow-up once setup ends.
 */
package app.billing;

import common.util.Logger;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
    public final BillingServiceImpl service;
    public final Runnable onSetupFinished;

    public BillingSetupListener(BillingServiceImpl service, Runnable onSetupFinished) {
        this.service = service;
        this.onSetupFinished = onSetupFinished;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A later BillingOffersTask sees false here and reports an install error instead of
        // querying.
        service.connected = false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        Logger.log("Setup finished. Response code: " + responseCode);

        // response code 0 means the connection was set up
        service.connected = responseCode == 0;
        // The follow-up runs whatever the response code, so it must check connected itself, as
        // BillingOffersTask does.
        if (onSetupFinished != null) {
            onSetupFinished.run();
        }
    }
}
