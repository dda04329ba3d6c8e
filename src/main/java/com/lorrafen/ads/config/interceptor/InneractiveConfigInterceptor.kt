/*
 * Overlays locally supplied Inneractive post-bid banner spots onto an ads config and returns a new
 * config. Each nesting level is rebuilt with copy, so the given objects are left unchanged. Any
 * missing level (networks, Inneractive or post-bid) is first filled with a default-constructed
 * DTO.
 */
package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.NetworksConfigDto
import java.util.NavigableMap

@SampleApi
internal class InneractiveConfigInterceptor(
    private val bannerAdSpots: NavigableMap<Double, String>?
) : ConfigInterceptor {

    override fun intercept(config: AdsConfigDto): AdsConfigDto {
        val networksConfig = config.networksConfig

        // A null or empty map keeps the config's existing spots. A non-empty map replaces them
        // wholesale rather than merging: {0.5→"a"} over {1.0→"b"} yields just {0.5→"a"}.
        val postBidConfig = (networksConfig?.inneractiveConfig?.postBidConfig
            ?: NetworksConfigDto.InneractiveConfigDto.PostBidConfigDto())
            .let { current ->
                current.copy(
                    bannerSpots = bannerAdSpots.takeIf { !it.isNullOrEmpty() }
                        ?: current.bannerSpots
                )
            }

        val inneractiveConfig = (networksConfig?.inneractiveConfig
            ?: NetworksConfigDto.InneractiveConfigDto())
            .copy(
                postBidConfig = postBidConfig
            )

        // Only inneractiveConfig is swapped, so every other network inside networksConfig carries
        // over as it was.
        return config.copy(
            networksConfig = (networksConfig ?: NetworksConfigDto())
                .copy(
                    inneractiveConfig = inneractiveConfig
                )
        )
    }
}
