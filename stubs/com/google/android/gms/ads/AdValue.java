// Stand-in for Google Mobile Ads' AdValue, the revenue of a paid event, which a merged callback of
// the project reads. No ad is paid here.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }

    public long getValueMicros() {
        return 0L;
    }
}
