// Stand-in for Google Mobile Ads' AdapterResponseInfo: the ad source's name and instance id, which a
// merged callback of the project reads.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private AdapterResponseInfo() {
    }

    public String getAdSourceName() {
        return null;
    }

    public String getAdSourceInstanceId() {
        return null;
    }
}
