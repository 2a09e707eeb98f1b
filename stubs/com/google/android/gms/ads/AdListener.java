// Stand-in for Google Mobile Ads' AdListener: callbacks of an interstitial ad; here only the failed load ever comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
