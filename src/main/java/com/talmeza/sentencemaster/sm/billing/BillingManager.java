package com.talmeza.sentencemaster.sm.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Connects to the billing client, then queries the product details; queries the owned purchases,
 * starts a purchase flow and consumes a purchase. The listener is called back later, never from
 * the constructor.
 */
public class BillingManager {
    /**
     * Index 0 is the regular product. It is filled before actionOnGetSkuDetails is called.
     */
    public ArrayList<SkuDetails> skuDetails = new ArrayList<>();
    /**
     * Replaced, not cleared, by each successful query.
     */
    public List<Purchase> purchases = new ArrayList<>();
    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    // -1 until the connection is set up
    private int billingClientResponseCode = -1;

    public BillingManager(Activity activity, final BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The client reports purchase changes through this listener for as long as it lives.
        billingClient = new BillingClient(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> list) {
                // A finished purchase is read back with the owned purchases; a cancelled flow changes nothing.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    actionQueryPurchases();
                }
            }
        });
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Stored before the callbacks run, so they can already read
                // getBillingClientResponseCode.
                billingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingClientSetupFinished();
                    // Product details are asked for only after a successful setup.
                    actionQuerySkuDetails();
                } else {
                    // After a failed setup no query is made, and the failing code stays stored.
                    listener.onBillingClientSetupUnSuccess();
                }
            }
        });
    }

    /**
     * 0 once the connection is set up.
     */
    public int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    /**
     * Refreshes purchases and stores the paid state for BillingManagerHelper (cleared when nothing
     * is owned), then calls onPurchasesUpdated.
     */
    public void actionQueryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(int responseCode, List<Purchase> list) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // A copy of the list the client returned. An empty list clears the paid state
                    // below.
                    purchases = new ArrayList<>(list);
                    // Stored before the listener runs, so isPremium already gives the answer for
                    // the new purchases.
                    BillingManagerHelper.setOwnedPurchases(activity, purchases);
                    listener.onPurchasesUpdated(purchases);
                }
            }
        });
    }

    private void actionQuerySkuDetails() {
        // Only the premium product is asked for.
        billingClient.querySkuDetailsAsync(BillingClient.SkuType.INAPP, Collections.singletonList(BillingManagerHelper.SKU_PREMIUM), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // A failed query keeps the previous list.
                    skuDetails = new ArrayList<>(list);
                    listener.actionOnGetSkuDetails(skuDetails);
                }
            }
        });
    }

    /**
     * oldSkus would name subscriptions being replaced; the products here are one-time purchases.
     */
    public void actionInitiatePurchaseFlow(String skuId, ArrayList<String> oldSkus, String billingType) {
        billingClient.launchBillingFlow(activity, skuId, billingType);
    }

    public void actionConsumeAsync(String purchaseToken) {
        billingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // Called whatever the result; the code is passed on as it came.
                listener.onConsumeFinished(token, responseCode);
            }
        });
    }
}
