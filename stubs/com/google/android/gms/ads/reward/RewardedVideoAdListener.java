// Stand-in for Google Mobile Ads' RewardedVideoAdListener: here only the failed load ever comes.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdFailedToLoad(int errorCode);
}
