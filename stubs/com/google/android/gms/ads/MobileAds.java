// Stand-in for Google Mobile Ads' MobileAds: nothing to initialise; hands out rewarded ads that never load.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Gives a new instance on each call, while the real method returns one shared instance.
        return new RewardedVideoAd();
    }
}
