// Stand-in for Google Mobile Ads' OnPaidEventListener, which a merged callback of the project
// implements.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
