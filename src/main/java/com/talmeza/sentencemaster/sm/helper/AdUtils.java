/*
 * Wraps the Google Mobile Ads calls the app makes: loading banner, interstitial and rewarded video
 * ads, picking how many steps lie between interstitials, and flipping a stored test or real ad-id
 * flag. isShowAd gates only the banner path, while the interstitial and rewarded helpers load
 * without consulting it. The only stored state is that flag in shared preferences.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;

public class AdUtils {
    /**
     * The stored flag is read back in this class only by switchUsingRealOrTestId.
     */
    private static final String PREF_KEY_USE_TEST_OR_REAL_AD_ID = "pref key use test or real ad id";
    public static final int INTER_AD_LIMITED_STEP = 2;
    private static String TAG = "AdUtils";
    private static final boolean SHOW_AD = true;

    private static final boolean APPLY_BILLING = true;

    public static boolean isShowTestAd(final Context context) {
        return false;
    }

    // Ads are shown to every user, premium or not
    public static boolean isShowAd(final Context context) {
        if (BillingManagerHelper.isPremium(context)) {
            return true;
        }
        return true;
    }

    /**
     * The view is hidden only when isShowAd says no; any exception from initializing or loading is
     * printed and swallowed, leaving the banner as it was.
     */
    static void iniBannerAd(final String key, final Context context, final AdView ad) {
        if (!isShowAd(context)) {
            ad.setVisibility(View.GONE);
            return;
        }
        try {
            MobileAds.initialize(context, key);
            AdRequest adRequest = new AdRequest.Builder().build();
            ad.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns at once while loading goes on; the caller's listener receives the load and close
     * events.
     */
    public static InterstitialAd iniInterstitialAd(final Context context, String key, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(key);
        interstitialAd.setAdListener(adListener);
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        return interstitialAd;
    }

    /**
     * The same key is used both to initialize MobileAds and as the ad unit id for the load; the
     * returned object is the shared instance MobileAds hands out for this context.
     */
    public static RewardedVideoAd iniRewardAd(String key, Context context, RewardedVideoAdListener rewardedVideoAdListener) {
        MobileAds.initialize(context, key);
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(key, adRequest);
        return rewardedVideoAd;
    }

    /**
     * SERIES_4_DP gives 5; every other series gives INTER_AD_LIMITED_STEP, which is 2.
     */
    public static int getAdStep(Context context) {
        if (MultiAppManager.defineSeriesCode(context) != MultiAppManager.SERIES_4_DP) {
            return INTER_AD_LIMITED_STEP;
        } else {
            return 5;
        }
    }

    public interface OnCloseAdListener {
        void action();
    }

    /**
     * With nothing stored the flag reads false, so the first call stores true and toasts "Show
     * real ad"; the next call flips it back.
     */
    public static void switchUsingRealOrTestId(Context context) {
        boolean isOn = SharedPreferencesUtils.getBoolean(context, PREF_KEY_USE_TEST_OR_REAL_AD_ID, false);
        SharedPreferencesUtils.setBoolean(context, PREF_KEY_USE_TEST_OR_REAL_AD_ID, !isOn);
        ToastUtil.toast(!isOn ? "Show real ad" : "Show test ad", false, context);
    }
}
