/*
 * Builds the two-penny banner settings from dto.bannerConfig.twoPennyConfig, checking each field
 * against the minimum and default constants declared above. Both time values are read in seconds
 * and converted to milliseconds before they go into TwoPennyConfigImpl. The switch barrier stays
 * an Int as returned by validate.
 */
package com.lorrafen.ads.config.mapper.controller

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validate
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.config.mapper.validateTime
import com.lorrafen.ads.controller.banner.config.TwoPennyConfig
import com.lorrafen.ads.controller.banner.config.TwoPennyConfigImpl
import java.util.concurrent.TimeUnit

private const val DEFAULT_IS_ENABLED = false
private const val DEFAULT_TIME_SHOW_SECONDS = 30L
private const val DEFAULT_PRECACHE_TIME_SECONDS = 15L
private const val DEFAULT_SWITCH_BARRIER: Int = 50
private const val MIN_TIME_SHOW_SECONDS = 1L
private const val MIN_PRECACHE_TIME_SECONDS = 1L
private const val MIN_SWITCH_BARRIER: Int = 1

internal class TwoPennyConfigMapper {
    fun map(dto: AdsConfigDto?): TwoPennyConfig {
        val twoPennyConfigDto = dto?.bannerConfig?.twoPennyConfig

        val isEnabled: Boolean = twoPennyConfigDto?.isEnabled
            .validateBoolean(DEFAULT_IS_ENABLED)

        val timeShowSeconds = twoPennyConfigDto?.timeShowSeconds.validateTime(
            timeUnit = TimeUnit.SECONDS,
            min = MIN_TIME_SHOW_SECONDS,
            default = DEFAULT_TIME_SHOW_SECONDS
        )
        // If validateTime returns DEFAULT_TIME_SHOW_SECONDS, this yields 30 seconds as 30000
        // milliseconds.
        val timeShowMillis = TimeUnit.SECONDS.toMillis(timeShowSeconds)

        val preCacheTimeSeconds = twoPennyConfigDto?.preCacheTimeSeconds.validateTime(
            timeUnit = TimeUnit.SECONDS,
            min = MIN_PRECACHE_TIME_SECONDS,
            default = DEFAULT_PRECACHE_TIME_SECONDS
        )
        // Likewise, the 15-second default becomes 15000 milliseconds.
        val preCacheTimeMillis = TimeUnit.SECONDS.toMillis(preCacheTimeSeconds)

        // Unlike the two times, the barrier carries no unit and is passed through without
        // conversion. It is checked against MIN_SWITCH_BARRIER with DEFAULT_SWITCH_BARRIER as its
        // default.
        val switchBarrier: Int = twoPennyConfigDto?.switchBarrier.validate(
            min = MIN_SWITCH_BARRIER,
            default = DEFAULT_SWITCH_BARRIER
        )

        return TwoPennyConfigImpl(
            isEnabled = isEnabled,
            timeShowMillis = timeShowMillis,
            precacheTimeLoadMillis = preCacheTimeMillis,
            switchBarrier = switchBarrier,
        )
    }
}
