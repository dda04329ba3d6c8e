/*
 * Sets the open-ad unit id of an ads config from a constructor value and leaves everything else as
 * it was.
 */
package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.dto.OpenAdConfigDto

@SampleApi
internal class AdMobConfigInterceptor(
    private val openAdAdUnitId: String? = null,
) : ConfigInterceptor {

    override fun intercept(config: AdsConfigDto): AdsConfigDto {
        // The id is always overwritten, even with null.
        return config.copy(
            openAdConfig = (config.openAdConfig ?: OpenAdConfigDto()).copy(
                adUnitId = openAdAdUnitId
            )
        )
    }
}
