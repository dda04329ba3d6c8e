package com.lorrafen.ads.networks.mopub.mediator.rewarded

import com.lorrafen.ads.controller.rewarded.Rewarded

/**
 * What the mediator's rewarded load ends with: the loaded ad, or why there is none.
 */
internal sealed class RewardedProviderResult {

    data class Success(val rewarded: Rewarded) : RewardedProviderResult()

    data class Fail(val error: String) : RewardedProviderResult()
}
