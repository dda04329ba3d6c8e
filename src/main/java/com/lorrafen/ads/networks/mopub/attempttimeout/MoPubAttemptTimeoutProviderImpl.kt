package com.lorrafen.ads.networks.mopub.attempttimeout

import com.mopub.common.AttemptTimeoutProvider

/**
 * The attempt timeouts that MoPub reads for each format, set from the MoPub config and updated
 * with it.
 */
internal class MoPubAttemptTimeoutProviderImpl(
    @Volatile private var bannerAttemptTimeoutMillis: Long,
    @Volatile private var interAttemptTimeoutMillis: Long,
    @Volatile private var nativeAdAttemptTimeoutMillis: Long,
    @Volatile private var rewardedAttemptTimeoutMillis: Long
) : AttemptTimeoutProvider {

    override fun getBannerAttemptTimeoutMillis(): Long = bannerAttemptTimeoutMillis

    override fun getInterAttemptTimeoutMillis(): Long = interAttemptTimeoutMillis

    override fun getRewardedAttemptTimeoutMillis(): Long = rewardedAttemptTimeoutMillis

    override fun getNativeAdAttemptTimeoutMillis(): Long = nativeAdAttemptTimeoutMillis

    fun setBannerAttemptTimeoutMillis(value: Long) {
        bannerAttemptTimeoutMillis = value
    }

    fun setInterAttemptTimeoutMillis(value: Long) {
        interAttemptTimeoutMillis = value
    }

    fun setRewardedAttemptTimeoutMillis(value: Long) {
        rewardedAttemptTimeoutMillis = value
    }

    fun setNativeAdAttemptTimeoutMillis(value: Long) {
        nativeAdAttemptTimeoutMillis = value
    }
}
