package com.lorrafen.ads.config.interceptor

import com.lorrafen.SampleApi
import com.lorrafen.ads.config.dto.AdsConfigDto

/**
 * Allows to modify some fields of the ads config.
 */
@SampleApi
internal interface ConfigInterceptor {

    /**
     * Modifies the given config and returns the result.
     */
    fun intercept(config: AdsConfigDto): AdsConfigDto
}
