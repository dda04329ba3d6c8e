// Stand-in for Google Mobile Ads's com.google.android.gms.ads.admanager.AdManagerInterstitialAd, named
// by a merged runnable of the project; the project uses none of its members.
package com.google.android.gms.ads.admanager;

public class AdManagerInterstitialAd {
}
