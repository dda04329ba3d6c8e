/*
 * Turns the interstitial section of AdsConfigDto into an InterstitialConfig. It reads the enable
 * flag, placements, offline-show flag, two delays and a retry list from the DTO, and takes pre-bid
 * and post-bid settings from sub-mappers. The post-bid result decides, together with the
 * interstitial mediator, whether any source exists, and it is also returned as postBidConfig.
 */
package com.lorrafen.ads.config.mapper.controller

import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isValidTime
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.config.mapper.validateTime
import com.lorrafen.ads.config.mapper.controller.postbid.InterstitialPostBidConfigMapper
import com.lorrafen.ads.config.mapper.controller.prebid.InterstitialPreBidConfigMapper
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfig
import com.lorrafen.ads.controller.interstitial.config.InterstitialConfigImpl
import com.lorrafen.ads.mediator.config.MediatorConfig
import java.util.concurrent.TimeUnit

internal class InterstitialConfigMapper(
    private val preBidAuctionConfigMapper: InterstitialPreBidConfigMapper = InterstitialPreBidConfigMapper(),
    private val postBidConfigMapper: InterstitialPostBidConfigMapper = InterstitialPostBidConfigMapper()
) {

    fun map(
        dto: AdsConfigDto?,
        mediatorConfig: MediatorConfig,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>
    ): InterstitialConfig {
        val adsConfigDto = dto?.interstitialConfig

        // Sources
        val adNetworksSources = postBidConfigMapper.map(
            dto = dto,
            adNetworkConfigsMap = adNetworkConfigsMap
        )
        // Interstitials have a source if the interstitial mediator or the post-bid networks are
        // enabled.
        val isSourcesEnabled = mediatorConfig.interMediatorConfig.isEnabled ||
                adNetworksSources.isEnabled

        // Empty names are removed and duplicates merge. With no placements, isEnabled below is
        // false whatever the flag says.
        val placements = adsConfigDto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        val isEnabled = adsConfigDto?.isEnabled.validateBoolean(true) &&
                placements.isNotEmpty() &&
                isSourcesEnabled

        val shouldShowWithoutConnection =
            adsConfigDto?.shouldShowWithoutConnection.validateBoolean(true)
        // Both delays accept zero as the minimum and fall back to zero, so an absent value yields
        // 0 ms and 30 yields 30000 ms.
        val interDelayMs = TimeUnit.SECONDS.toMillis(
            adsConfigDto?.interDelaySeconds.validateTime(
                timeUnit = TimeUnit.SECONDS,
                min = 0L,
                default = 0L
            )
        )
        val rewardedDelayMs = TimeUnit.SECONDS.toMillis(
            adsConfigDto?.rewardedDelaySeconds.validateTime(
                timeUnit = TimeUnit.SECONDS,
                min = 0L,
                default = 0L
            )
        )
        // An empty list, or any single entry failing the 5-second check, discards the entire list
        // for DEFAULT_RETRY_STRATEGY; no entry is dropped on its own.
        val retryStrategy = adsConfigDto?.retryStrategy
            ?.takeIf { it.isNotEmpty() && it.all { it.isValidTime(TimeUnit.SECONDS, min = 5) } }
            ?: DEFAULT_RETRY_STRATEGY

        val retryStrategyMs = retryStrategy.map { TimeUnit.SECONDS.toMillis(it) }

        val shouldWaitPostBid =
            adsConfigDto?.shouldWaitPostBid.validateBoolean(false)
        // Mapped from the whole dto rather than adsConfigDto, like the post-bid sources above.
        val preBidConfig = preBidAuctionConfigMapper.map(
            dto = dto,
            adNetworkConfigsMap = adNetworkConfigsMap
        )

        return InterstitialConfigImpl(
            isEnabled = isEnabled,
            showWithoutConnection = shouldShowWithoutConnection,
            retryStrategy = retryStrategyMs,
            placements = placements,
            delay = interDelayMs,
            rewardedDelay = rewardedDelayMs,
            shouldWaitPostBid = shouldWaitPostBid,
            preBidConfig = preBidConfig,
            postBidConfig = adNetworksSources
        )
    }
}
