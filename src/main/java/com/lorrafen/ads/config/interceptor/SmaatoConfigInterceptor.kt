/*
 * Applies local Smaato overrides to an ads config: a pre-bid banner ad space id and a post-bid map
 * of banner ad space ids keyed by Double. Each override replaces the config's value only when it
 * is supplied and non-empty, and the two are decided independently. Both updated sections are
 * copied into the Smaato config, then into the networks config, and finally into a new ads config,
 * with absent levels starting from default DTOs.
 */
package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.NetworksConfigDto
import com.lorrafen.extensions.isNotNullOrEmpty
import java.util.NavigableMap

@SampleApi
internal class SmaatoConfigInterceptor(
    private val preBidBannerAdSpaceId: String? = null,
    private val postBidBannerAdSpaceIds: NavigableMap<Double, String>? = null,
) : ConfigInterceptor {

    override fun intercept(config: AdsConfigDto): AdsConfigDto {
        val networksConfig = config.networksConfig

        val preBidConfig = (networksConfig?.smaatoConfig?.preBidConfig
            ?: NetworksConfigDto.SmaatoConfigDto.PreBidConfigDto())
            .let { current ->
                current.copy(
                    bannerAdSpaceId = preBidBannerAdSpaceId.takeIf { it.isNotNullOrEmpty() }
                        ?: current.bannerAdSpaceId
                )
            }

        // A non-empty map replaces the existing one wholesale: with config ids {1.0→"x", 2.0→"y"}
        // and override {1.5→"z"}, the result holds only 1.5→"z".
        val postBidConfig = (networksConfig?.smaatoConfig?.postBidConfig
            ?: NetworksConfigDto.SmaatoConfigDto.PostBidConfigDto())
            .let { current ->
                current.copy(
                    bannerAdSpaceIds = postBidBannerAdSpaceIds.takeIf { !it.isNullOrEmpty() }
                        ?: current.bannerAdSpaceIds,
                )
            }

        val smaatoConfig = (networksConfig?.smaatoConfig
            ?: NetworksConfigDto.SmaatoConfigDto())
            .copy(
                preBidConfig = preBidConfig,
                postBidConfig = postBidConfig
            )
        return config.copy(
            networksConfig = (networksConfig ?: NetworksConfigDto())
                .copy(
                    smaatoConfig = smaatoConfig
                )
        )
    }
}
