/*
 * Builds the open-ad settings from the optional remote DTO by reading its ad unit id, enabled flag
 * and retry delays, and returns them as an OpenAdConfigImpl.
 */
package com.lorrafen.ads.config.mapper.controller

import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.isValidTime
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.controller.openad.config.OpenAdConfig
import com.lorrafen.ads.controller.openad.config.OpenAdConfigImpl
import java.util.concurrent.TimeUnit

internal class OpenAdConfigMapper {

    fun map(dto: AdsConfigDto?): OpenAdConfig {
        val openAdConfig = dto?.openAdConfig

        val id = openAdConfig?.adUnitId.orEmpty()
        // The flag alone cannot enable the ad: a missing or empty adUnitId forces isEnabled to
        // false, and a null dto gives an empty id.
        val isEnabled = openAdConfig?.isEnabled.validateBoolean(true) && id.isNotEmpty()

        // Falls back to the default strategy if the list is empty or any delay is invalid
        val retryStrategySeconds = openAdConfig?.retryStrategy
            ?.takeIf { list ->
                list.isNotEmpty() && list.all { time ->
                    time.isValidTime(
                        timeUnit = TimeUnit.SECONDS,
                        min = 5
                    )
                }
            } ?: DEFAULT_RETRY_STRATEGY

        // Delays arrive in seconds but are stored in milliseconds, so an entry of 10 becomes
        // 10000.
        val retryStrategyMillis = retryStrategySeconds.map { TimeUnit.SECONDS.toMillis(it) }

        return OpenAdConfigImpl(
            isEnabled = isEnabled,
            adUnitId = id,
            retryStrategy = retryStrategyMillis,
        )
    }
}
