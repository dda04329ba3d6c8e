package com.lorrafen.ads

import com.lorrafen.SampleApi
import com.lorrafen.ads.controller.rewarded.RewardedControllerSampleApi

/**
 * What the sample app reads of the ads manager: the rewarded controller, once ads are ready.
 */
@SampleApi
interface AdsManagerSampleApi {

    fun getRewardedController(): RewardedControllerSampleApi?
}
