package com.talmeza.sentencemaster.sm.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import java.util.List;

/**
 * The premium state: a paid "premium" purchase (stored by BillingManager) or the free premium
 * flag that ActivityPremium sets.
 */
public class BillingManagerHelper {
    static final String SKU_PREMIUM = "premium";
    private static final String PREF_KEY_PAID_PREMIUM = "pref key paid premium";

    public static boolean isPremium(Context context) {
        // Either flag grants premium. Both are false until they are set.
        return SharedPreferencesUtils.getBoolean(context, PREF_KEY_PAID_PREMIUM, false)
                || SharedPreferencesUtils.getBoolean(context, "pref key free premium", false);
    }

    /**
     * Gives the same answer as isPremium.
     */
    public static boolean isFreePremiumOrPaidPremium(Context context) {
        return isPremium(context);
    }

    /**
     * This app sells no product that opens every package of the series.
     */
    public static boolean isPackageAccess() {
        return false;
    }

    /**
     * Every product here is a one-time (in-app) purchase.
     */
    public static String getSkuKind(String sku) {
        // The sku is not read; every product gets the same kind.
        return BillingClient.SkuType.INAPP;
    }

    /**
     * Stores what the owned purchases grant; owning nothing clears it.
     */
    static void setOwnedPurchases(Context context, List<Purchase> purchases) {
        boolean premium = false;
        for (Purchase purchase : purchases) {
            // Only the premium product sets the flag; other products leave it as it was.
            premium = premium || purchase.getSku().equals(SKU_PREMIUM);
        }
        // Written on every query, so a product no longer owned stops granting premium.
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_PAID_PREMIUM, premium);
    }
}
