package com.lorrafen.ads.networks.admob.postbid.interstitial

import com.google.android.gms.ads.AdListener

/**
 * AdMob interstitial [AdListener] with every event ignored; subclasses override the ones they
 * handle.
 */
internal open class AdMobInterstitialListener : AdListener()
