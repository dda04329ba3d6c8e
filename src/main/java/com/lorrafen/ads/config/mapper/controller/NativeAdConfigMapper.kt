/*
 * Maps the native section of AdsConfigDto to a NativeAdConfig holding only an enable flag,
 * placements and retry delays in milliseconds. It needs no ad-network map and has no pre-bid or
 * post-bid step.
 */
package com.lorrafen.ads.config.mapper.controller

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isValidTime
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import com.lorrafen.ads.controller.nativead.config.NativeAdConfigImpl
import com.lorrafen.ads.mediator.config.MediatorConfig
import java.util.concurrent.TimeUnit

internal class NativeAdConfigMapper {

    fun map(
        dto: AdsConfigDto?,
        mediatorConfig: MediatorConfig
    ): NativeAdConfig {
        val adsConfigDto = dto?.nativeConfig

        val placements = adsConfigDto?.placements?.filter { it.isNotEmpty() }?.toSet().orEmpty()
        // The native mediator is the only source checked, so native ads stay disabled whenever it
        // is off, even with placements present.
        val isEnabled = adsConfigDto?.isEnabled.validateBoolean(true) &&
                placements.isNotEmpty() &&
                mediatorConfig.nativeMediatorConfig.isEnabled

        // The list is kept only if it is non-empty and every entry passes the 5-second check;
        // otherwise DEFAULT_RETRY_STRATEGY is used, and [10, 20] becomes [10000, 20000] ms.
        val retryStrategy = adsConfigDto?.retryStrategy
            ?.takeIf { it.isNotEmpty() && it.all { it.isValidTime(TimeUnit.SECONDS, min = 5) } }
            ?: DEFAULT_RETRY_STRATEGY

        val retryStrategyMs = retryStrategy.map { TimeUnit.SECONDS.toMillis(it) }

        return NativeAdConfigImpl(
            isEnabled = isEnabled,
            retryStrategy = retryStrategyMs,
            placements = placements
        )
    }
}
