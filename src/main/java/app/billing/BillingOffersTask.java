/*
 * Splits the configured offers into in-app and subscription product ids, then chains their detail
 * queries, ending with a purchase refresh and an install notice. When inapps has entries, the
 * chain runs the inapp query and then SubsDetailsTask for subs. With only subs, it runs the subs
 * query and then InstallTask.
 */
package app.billing;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;

import common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BillingOffersTask implements Runnable{

    public final BillingServiceImpl service;
    public BillingOffersTask(BillingServiceImpl service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Without a live connection the listener gets an install error and no query is made.
        if (!service.connected) {
            service.listener.handleInstallError(new GdxPayException("Connection to Play Billing not possible"));
            return;
        }
        List<String> inapps = null;
        if (service.config != null) {
            inapps = new ArrayList<>();
            for (int i = 0; i < service.config.getOfferCount(); i++) {
                Offer offer = service.config.getOffer(i);
                // Consumables and entitlements are both queried under the product type inapp.
                if (offer.getType() == OfferType.CONSUMABLE || offer.getType() == OfferType.ENTITLEMENT) {
                    inapps.add(offer.getIdentifier());
                }
            }
        }
        List<String> subs = null;
        if (service.config != null) {
            subs = new ArrayList<>();
            for (int i = 0; i < service.config.getOfferCount(); i++) {
                Offer offer = service.config.getOffer(i);
                if (offer.getType() == OfferType.SUBSCRIPTION) {
                    subs.add(offer.getIdentifier());
                }
            }
        }

        Logger.info("fetchAllOfferDetails() - config=" + service.config +
                   ","+"inapps=" + inapps + ",subs="+subs);

        // When neither list has entries, including when config is null, no query runs and the
        // listener gets no notice from this task.
        if (inapps!=null && inapps.size() > 0) {
            service.queryDetails(inapps,
                                "inapp",
                                new SubsDetailsTask(service, subs));
        } else if ( subs!=null && subs.size() > 0){
            service.queryDetails(subs,
                                 "subs",
                                 new InstallTask(service));
        }
    }

}
