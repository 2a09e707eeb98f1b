// Stand-in for Google Mobile Ads' AdRequest: a request that never gets an ad.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The code every load fails with: no ad to show.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
