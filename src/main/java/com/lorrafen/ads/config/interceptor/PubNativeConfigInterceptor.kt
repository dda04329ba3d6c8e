/*
 * Replaces the PubNative pre-bid banner zone id in an ads config with the constructor's value when
 * that value is non-null and non-empty. Otherwise the config's own id is kept. The result is
 * rebuilt through copy from the pre-bid section outwards, with default DTOs used for any missing
 * level.
 */
package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.NetworksConfigDto

@SampleApi
internal class PubNativeConfigInterceptor(
    private val preBidBannerZoneId: String? = null,
) : ConfigInterceptor {

    override fun intercept(config: AdsConfigDto): AdsConfigDto {
        val networksConfig = config.networksConfig

        // An empty string counts as absent, so passing "" never clears an id the config already
        // has.
        val preBidConfig = (networksConfig?.pubNativeConfig?.preBidConfig
            ?: NetworksConfigDto.PubNativeConfigDto.PreBidConfigDto())
            .let { current ->
                current.copy(
                    bannerZoneId = preBidBannerZoneId.takeIf { !it.isNullOrEmpty() }
                        ?: current.bannerZoneId
                )
            }

        val pubNativeConfig = (networksConfig?.pubNativeConfig
            ?: NetworksConfigDto.PubNativeConfigDto())
            .copy(
                preBidConfig = preBidConfig
            )

        // Only pubNativeConfig changes, and the other networks in networksConfig are kept as they
        // were.
        return config.copy(
            networksConfig = (networksConfig ?: NetworksConfigDto())
                .copy(
                    pubNativeConfig = pubNativeConfig
                )
        )
    }
}
