/*
 * Adapts the Play Billing client to the game's BillingService. The constructor registers the
 * offers in the gdx-pay config, builds the client with this object as the purchase listener and
 * starts the connection. Product details are collected in skuDetails, which getPrice and
 * startPurchaseFlow read, so prices and purchases work only after that query has answered. A
 * purchase stores its callback, launches the store flow, and onPurchasesUpdated later consumes or
 * acknowledges the result before answering through answer.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.fenvabex.common.LorroLixCallback;

import common.util.Logger;
import framework.service.BillingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store on Android through Play Billing. The offers (gdx-pay) are configured by MainActivity;
 * on connection BillingOffersTask fetches their details (prices), then the owned purchases. A
 * purchase answers its callback with result true and the order id as data, or result false.
 */
public class BillingServiceImpl implements BillingService, PurchasesUpdatedListener {

    public final Activity activity;
    public final PurchaseManagerConfig config = new PurchaseManagerConfig();
    public final BillingClient billingClient;
    /**
     * Maps a product id to its store details. It is empty until a details query answers, so
     * getPrice gives null before then.
     */
    public final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    /**
     * Checked by startPurchaseFlow and cleared by dispose.
     */
    public boolean connected;
    public boolean installed;
    /**
     * Only one callback is kept. A new purchase replaces it, every later answer goes to the newest
     * one, and it is not cleared after answering.
     */
    public LorroLixCallback purchaseCallback;

    /** Reports the store's install and restore to the log. */
    public final PurchaseObserver listener = new PurchaseObserver() {
        @Override
        public void handleInstall() {
            Logger.info("BillingServiceImpl.handleInstall() - prices=" + skuDetails.keySet());
        }

        @Override
        public void handleInstallError(Throwable e) {
            Logger.info("BillingServiceImpl.handleInstallError() - e=" + e);
        }

        @Override
        public void handleRestore(Transaction[] transactions) {
            // The array is empty when nothing is owned. refreshPurchases passes owned in-app
            // purchases and subscriptions together.
            Logger.info("BillingServiceImpl.handleRestore() - transactions=" + transactions.length);
        }

        @Override
        public void handleRestoreError(Throwable e) {
            Logger.info("BillingServiceImpl.handleRestoreError() - e=" + e);
        }

        @Override
        public void handlePurchase(Transaction transaction) {
            Logger.info("BillingServiceImpl.handlePurchase() - transaction=" + transaction);
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            Logger.info("BillingServiceImpl.handlePurchaseError() - e=" + e);
        }

        @Override
        public void handlePurchaseCanceled() {
            Logger.info("BillingServiceImpl.handlePurchaseCanceled()");
        }
    };

    public BillingServiceImpl(Activity activity, List<Offer> offers) {
        this.activity = activity;
        for (Offer offer : offers) {
            config.addOffer(offer);
        }
        // The library requires pending purchases to be enabled. Pending ones are skipped later
        // because only the PURCHASED state is handled.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // Returns at once. Until details arrive, skuDetails stays empty and purchases answer
        // false.
        billingClient.startConnection(new BillingSetupListener(this, new BillingOffersTask(this)));
    }

    /** Fetches the store's details of the products, then runs onDone. */
    public void queryDetails(List<String> skus, String type, final Runnable onDone) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // A failed query adds nothing and keeps earlier details. onDone still runs either
                // way, so the chained step always continues.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails details : list) {
                        skuDetails.put(details.getSku(), details);
                    }
                }
                onDone.run();
            }
        });
    }

    /** Asks the store for the products the player owns and hands them to the listener as restored. */
    public static void refreshPurchases(final BillingServiceImpl service) {
        // Shared by both nested callbacks: in-app results are added first, then subscriptions, and
        // handleRestore runs once with both.
        final List<Transaction> transactions = new ArrayList<Transaction>();
        service.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                service.addTransactions(purchases, transactions);
                service.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        service.addTransactions(purchases, transactions);
                        service.listener.handleRestore(transactions.toArray(new Transaction[0]));
                    }
                });
            }
        });
    }

    private void addTransactions(List<Purchase> purchases, List<Transaction> transactions) {
        // A null list adds nothing, and pending or unspecified purchases are skipped. A purchase
        // of several products gives one transaction per product, all with the same order id.
        if (purchases == null)
            return;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;
            for (String sku : purchase.getSkus()) {
                Transaction transaction = new Transaction();
                transaction.setIdentifier(sku);
                transaction.setOrderId(purchase.getOrderId());
                transaction.setStoreName(PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE);
                transaction.setPurchaseTime(new Date(purchase.getPurchaseTime()));
                transactions.add(transaction);
            }
        }
    }

    @Override
    public String getPrice(String productId) {
        SkuDetails details = skuDetails.get(productId);
        return details == null ? null : details.getPrice();
    }

    @Override
    public void purchase(String productId, LorroLixCallback callback) {
        // Stored before the flow starts, so the immediate failures in startPurchaseFlow also reach
        // this callback.
        purchaseCallback = callback;
        startPurchaseFlow(productId);
    }

    public void startPurchase(String productId, LorroLixCallback callback) {
        purchase(productId, callback);
    }

    /** Starts the store's purchase of a product; the result goes to purchaseCallback. */
    public void startPurchaseFlow(String skuId) {
        SkuDetails details = skuDetails.get(skuId);
        // If the client is not connected or the product is unknown, the answer is false at once
        // with no order id.
        if (!connected || details == null) {
            Logger.info("BillingServiceImpl.startPurchaseFlow() - no such product in the store: " + skuId);
            answer(false, null);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        // A failed launch answers false. A successful launch reports its outcome later through
        // onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger.info("BillingServiceImpl.startPurchaseFlow() - " + billingResult.getDebugMessage());
            answer(false, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any code other than OK, including the player cancelling, gives one false answer.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            answer(false, null);
            return;
        }
        // Each purchased item gives its own answer; pending items give none here.
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;
            // Only the first product of a purchase decides whether it is consumable. An id with no
            // offer falls through to acknowledgement.
            Offer offer = config.getOffer(purchase.getSkus().get(0));
            if (offer != null && offer.getType() == OfferType.CONSUMABLE) {
                // Consumables are consumed so they can be bought again, and the answer waits for
                // the consume result.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult result, String purchaseToken) {
                                answer(result.getResponseCode() == BillingClient.BillingResponseCode.OK, purchase.getOrderId());
                            }
                        });
            } else if (!purchase.isAcknowledged()) {
                // Non-consumables are acknowledged, since Play refunds purchases that are never
                // acknowledged. The answer waits for the acknowledgement result.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult result) {
                                answer(result.getResponseCode() == BillingClient.BillingResponseCode.OK, purchase.getOrderId());
                            }
                        });
            } else {
                // Already acknowledged, so there is nothing left to confirm and it succeeds at
                // once.
                answer(true, purchase.getOrderId());
            }
        }
    }

    private void answer(boolean result, String orderId) {
        // If no purchase has set a callback, the answer is dropped. On failure the order id is
        // null, and msg holds a string resource key.
        LorroLixCallback callback = purchaseCallback;
        if (callback == null)
            return;
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        data.result = result;
        data.msg = result ? "vstring/msg_buy_succeed" : "vstring/msg_buy_failed";
        data.data = orderId;
        callback.callback(data);
    }

    public void dispose() {
        // The client is not reused after endConnection. Clearing connected makes later purchases
        // answer false at once.
        billingClient.endConnection();
        connected = false;
    }
}
