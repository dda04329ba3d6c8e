/*
 * Builds the MoPub settings from a possibly null ads config DTO: four per-format attempt timeouts,
 * the set of partner networks switched off, and the mediator ad unit settings, which come from
 * MoPubMediatorConfigMapper reading the same DTO. A missing level anywhere in the DTO chain gives
 * null inputs.
 */
package com.lorrafen.ads.config.mapper.networks.mopub

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.config.dto.AdsConfigDto
import com.lorrafen.ads.config.mapper.validate
import com.lorrafen.ads.config.mapper.validateBoolean
import com.lorrafen.ads.networks.mopub.config.MoPubConfig
import com.lorrafen.ads.networks.mopub.config.MoPubConfigImpl
import java.util.concurrent.TimeUnit

internal class MoPubConfigMapper(private val moPubMediatorConfigMapper: MoPubMediatorConfigMapper = MoPubMediatorConfigMapper()) {

    fun map(dto: AdsConfigDto?): MoPubConfig {
        val moPubConfig = dto?.networksConfig?.moPubConfig

        // Seconds become milliseconds before validate, so min, max and default are all in
        // milliseconds: 5 seconds becomes 5000, within 1000..15000. Banner and native allow up to
        // 15000, interstitial and rewarded up to 60000.
        val orDefault1 = (moPubConfig?.bannerAttemptTimeoutSeconds?.let { TimeUnit.SECONDS.toMillis(it) })
            .validate(min = 1000L, max = 15000L, default = 10000L)
        val orDefault2 = (moPubConfig?.interAttemptTimeoutSeconds?.let { TimeUnit.SECONDS.toMillis(it) })
            .validate(min = 1000L, max = 60000L, default = 30000L)
        val orDefault3 = (moPubConfig?.rewardedAttemptTimeoutSeconds?.let { TimeUnit.SECONDS.toMillis(it) })
            .validate(min = 1000L, max = 60000L, default = 30000L)
        val orDefault4 = (moPubConfig?.nativeAttemptTimeoutSeconds?.let { TimeUnit.SECONDS.toMillis(it) })
            .validate(min = 1000L, max = 15000L, default = 10000L)

        // A null map gives an empty disabled set. If two keys resolve to the same AdNetwork,
        // mapKeys keeps the flag of the later entry.
        val partnersEnabled = moPubConfig?.partnersEnabled

        // Partners whose flag evaluates to disabled, ignoring unknown networks
        val disabledPartners = partnersEnabled
            ?.mapKeys { AdNetwork.fromString(it.key) }
            ?.filterKeys { it != AdNetwork.UNKNOWN }
            ?.filter { !it.value.validateBoolean(true) }
            ?.keys ?: setOf()

        val config = moPubMediatorConfigMapper.map(dto)

        return MoPubConfigImpl(
            bannerAttemptTimeoutMillis = orDefault1,
            interAttemptTimeoutMillis = orDefault2,
            rewardedAttemptTimeoutMillis = orDefault3,
            nativeAdAttemptTimeoutMillis = orDefault4,
            disabledPartners = disabledPartners,
            mediatorConfig = config
        )
    }

}
