/*
 * Turns the banner section of AdsConfigDto into a BannerConfigImpl. It merges fields read straight
 * from the DTO with results from the two-penny, pre-bid and post-bid sub-mappers. Durations given
 * in seconds are validated and converted to milliseconds. The post-bid result is mapped first
 * because its isEnabled feeds the enable decision, and the same object is returned as
 * postBidConfig.
 */
package com.lorrafen.ads.config.mapper.controller

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isValidTime
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.config.mapper.validateTime
import com.lorrafen.ads.config.mapper.controller.postbid.BannerPostBidConfigMapper
import com.lorrafen.ads.config.mapper.controller.prebid.BannerPreBidConfigMapper
import com.lorrafen.ads.controller.banner.config.BannerConfigImpl
import com.lorrafen.ads.mediator.config.MediatorConfig
import java.util.concurrent.TimeUnit

internal class BannerConfigMapper(
    private val twoPennyConfigMapper: TwoPennyConfigMapper = TwoPennyConfigMapper(),
    private val preBidAuctionConfigMapper: BannerPreBidConfigMapper = BannerPreBidConfigMapper(),
    private val postBidConfigMapper: BannerPostBidConfigMapper = BannerPostBidConfigMapper()
) {

    /**
     * Fallbacks handed to validateTime, in seconds; after conversion the default of 15 becomes
     * 15000 ms and 2 becomes 2000 ms.
     */
    private val defaultTimeShowSeconds = 15L
    private val defaultPreCacheTimeSeconds = 2L

    fun map(
        dto: AdsConfigDto?,
        mediatorConfig: MediatorConfig,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>
    ): BannerConfigImpl {
        val adsConfigDto = dto?.bannerConfig

        // Sources
        val adNetworksSources = postBidConfigMapper.map(
            dto = dto,
            adNetworkConfigsMap = adNetworkConfigsMap
        )

        // Banners have a source when either the banner mediator or the post-bid networks are
        // enabled.
        val isSourcesEnabled = mediatorConfig.bannerMediatorConfig.isEnabled
            || adNetworksSources.isEnabled

        // Empty placement names are dropped and duplicates collapse in the set. A missing list
        // gives an empty set, which forces isEnabled to false.
        val placements = adsConfigDto?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

        // All three must hold. The DTO flag falls back to true, so a missing flag alone never
        // disables banners.
        val isEnabled = adsConfigDto?.isEnabled.validateBoolean(true) &&
                isSourcesEnabled &&
                placements.isNotEmpty()

        val defaultTimeShowMs = TimeUnit.SECONDS.toMillis(
            adsConfigDto?.defaultTimeShowSeconds.validateTime(
                timeUnit = TimeUnit.SECONDS,
                min = 1L,
                default = defaultTimeShowSeconds,
            )
        )
        // Keys are parsed with AdNetwork.fromString and UNKNOWN entries are removed. Values
        // failing the 1-second check are dropped one at a time, so a valid 20 survives as 20000
        // ms. If two keys parse to the same network, mapKeys keeps the later value.
        val timeShowByNetworkMs = adsConfigDto?.timeShowByNetworkSeconds
            ?.mapKeys { AdNetwork.fromString(it.key) }
            ?.filterNot { it.key == AdNetwork.UNKNOWN }
            ?.filter { it.value.toLong().isValidTime(timeUnit = TimeUnit.SECONDS, min = 1L) }
            ?.mapValues { TimeUnit.SECONDS.toMillis(it.value.toLong()) }
            .orEmpty()
        val preCacheTimeMs = TimeUnit.SECONDS.toMillis(
            adsConfigDto?.preCacheTimeSeconds.validateTime(
                timeUnit = TimeUnit.SECONDS,
                min = 1L,
                default = defaultPreCacheTimeSeconds,
            )
        )
        // Unlike the per-network map, this list is all or nothing. An empty list, or any entry
        // failing the 5-second check, replaces the whole list with DEFAULT_RETRY_STRATEGY.
        val retryStrategy = adsConfigDto?.retryStrategy
            ?.takeIf { it.isNotEmpty() && it.all { it.isValidTime(TimeUnit.SECONDS, min = 5) } }
            ?: DEFAULT_RETRY_STRATEGY

        // Each delay is converted from seconds, so [5, 30] becomes [5000, 30000].
        val retryStrategyMs = retryStrategy.map { TimeUnit.SECONDS.toMillis(it) }

        val twoPenneyConfig = twoPennyConfigMapper.map(dto)

        val shouldWaitPostBid = adsConfigDto?.shouldWaitPostBid.validateBoolean(false)
        val preBidConfig = preBidAuctionConfigMapper.map(
            dto = dto,
            adNetworkConfigsMap = adNetworkConfigsMap
        )

        return BannerConfigImpl(
            isEnabled = isEnabled,
            placements = placements,
            defaultTimeShowMillis = defaultTimeShowMs,
            timeShowMillisByNetwork = timeShowByNetworkMs,
            precacheTimeLoadMillis = preCacheTimeMs,
            twoPennyConfig = twoPenneyConfig,
            shouldWaitPostBid = shouldWaitPostBid,
            retryStrategy = retryStrategyMs,
            preBidConfig = preBidConfig,
            postBidConfig = adNetworksSources
        )
    }
}
