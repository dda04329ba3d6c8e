/*
 * Assembles the rewarded-ad settings from the optional DTO, the mediator settings and the map of
 * network configs. The post-bid config is mapped first because its enabled flag feeds the auction
 * check. Placements, flags and retry delays are then read from the DTO's rewarded section. The
 * pre-bid config is mapped last, and every part is packed into one RewardedConfigImpl.
 */
package com.lorrafen.ads.config.mapper.controller

import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.controller.postbid.RewardedPostBidConfigMapper
import com.lorrafen.ads.config.mapper.controller.prebid.RewardedPreBidConfigMapper
import com.lorrafen.ads.config.mapper.isValidTime
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.controller.rewarded.config.RewardedConfig
import com.lorrafen.ads.controller.rewarded.config.RewardedConfigImpl
import com.lorrafen.ads.mediator.config.MediatorConfig
import java.util.concurrent.TimeUnit

internal class RewardedConfigMapper(
    private val preBidAuctionConfigMapper: RewardedPreBidConfigMapper = RewardedPreBidConfigMapper(),
    private val postBidConfigMapper: RewardedPostBidConfigMapper = RewardedPostBidConfigMapper()
) {
    fun map(
        dto: AdsConfigDto?,
        mediatorConfig: MediatorConfig,
        adNetworkConfigsMap: Map<String, AdNetworkConfig>
    ): RewardedConfig {
        // This is null when the dto or its rewarded section is absent, and every read below uses
        // safe calls, so that case still yields a config.
        val bannerConfig = dto?.rewardedConfig

        val postBidConfig = postBidConfigMapper.map(
            dto = dto,
            adNetworkConfigsMap = adNetworkConfigsMap
        )

        // Either source of bids is enough: with the rewarded mediator disabled, an enabled
        // post-bid config still counts as an auction.
        val isAuctionEnabled = mediatorConfig.rewardedMediatorConfig.isEnabled || postBidConfig.isEnabled

        // Empty names are dropped and duplicates are collapsed, so ["a", "", "a", "b"] becomes
        // {"a", "b"}; a missing list gives an empty set.
        val placements = bannerConfig?.placements
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            .orEmpty()

        // All three must hold: the flag check, at least one placement and an auction source. An
        // empty placement set therefore disables rewarded ads whatever the flag says.
        val isEnabled = bannerConfig?.isEnabled
            .validateBoolean(true) && placements.isNotEmpty() && isAuctionEnabled

        val shouldShowWithoutConnection = bannerConfig?.shouldShowWithoutConnection.validateBoolean(true)

        // Falls back to the default strategy if the list is empty or any delay is invalid
        val retryStrategySeconds = bannerConfig?.retryStrategy
            ?.takeIf { list ->
                list.isNotEmpty() && list.all { time ->
                    time.isValidTime(
                        timeUnit = TimeUnit.SECONDS,
                        min = 5
                    )
                }
            } ?: DEFAULT_RETRY_STRATEGY

        // Each delay is converted from seconds to milliseconds, so 30 becomes 30000.
        val retryStrategyMillis = retryStrategySeconds.map { TimeUnit.SECONDS.toMillis(it) }

        val shouldWaitPostBid = bannerConfig?.shouldWaitPostBid.validateBoolean(false)

        val preBidAuctionConfig = preBidAuctionConfigMapper.map(
            dto = dto,
            adNetworkConfigsMap = adNetworkConfigsMap
        )

        return RewardedConfigImpl(
            isEnabled = isEnabled,
            showWithoutConnection = shouldShowWithoutConnection,
            retryStrategy = retryStrategyMillis,
            placements = placements,
            shouldWaitPostBid = shouldWaitPostBid,
            preBidConfig = preBidAuctionConfig,
            postBidConfig = postBidConfig,
        )
    }
}
