package com.talmeza.sentencemaster.sm.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of BillingManager. They come after the constructor has returned, and the lists are
 * never null.
 */
public interface BillingUpdatesListener {
    void onBillingClientSetupFinished();

    /**
     * Called instead of onBillingClientSetupFinished, and no product details follow it.
     */
    void onBillingClientSetupUnSuccess();

    /**
     * result 0 means the purchase was consumed.
     */
    void onConsumeFinished(String token, int result);

    void onPurchasesUpdated(List<Purchase> purchases);

    /**
     * Comes only after a successful setup.
     */
    void actionOnGetSkuDetails(ArrayList<SkuDetails> skuDetails);
}
