// Stand-in for Play Billing's BillingClient: no billing service. It answers unpaid: it owns nothing and every purchase flow ends without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    // The owned purchases; only a test adds to them, through recordTestPurchase
    private static final List<Purchase> purchases = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only: records that the user owns sku, as a bought product would be.
     */
    public static void recordTestPurchase(String sku) {
        purchases.add(new Purchase(sku, "test order " + purchases.size(), "test token " + purchases.size()));
    }

    public void startConnection(final BillingClientStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<>(purchases);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(BillingResponse.OK, owned);
            }
        });
    }

    /**
     * Every product has the same plain price text.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skus, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            // Fixed price for any id; the Play library returns each product's store price.
            details.add(new SkuDetails(sku, "$4.99"));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /**
     * Nothing can be paid here: the flow ends as if the user cancelled it.
     */
    public void launchBillingFlow(Activity activity, String sku, String skuType) {
        // Always reports USER_CANCELED with no purchases; the Play library opens a purchase screen
        // instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int responseCode = BillingResponse.ITEM_NOT_OWNED;
        for (Iterator<Purchase> it = purchases.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
                responseCode = BillingResponse.OK;
            }
        }
        final int result = responseCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, purchaseToken);
            }
        });
    }
}
