package com.lorrafen.ads.safety.easyad

import com.lorrafen.SampleApi

/**
 * What an [EasyAd] reports of its screen: shown, a click-through, closed.
 */
@SampleApi
interface EasyAdListener {

    fun onAdShown()

    fun onAdClicked()

    fun onAdClosed()
}
