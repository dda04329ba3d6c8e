/*
 * Builds the MoPub SDK configuration once, choosing mediated adapters from the config's partner
 * switches. It then starts SDK initialization with the first activity the tracker reports as
 * active. The result is published through a single completion subject, so callers can wait on
 * initCompletable or poll isInitialized. Assigning a new config pushes its per-format attempt
 * timeouts into the timeout provider the SDK holds statically, so new timeouts apply without
 * rebuilding anything.
 */
package com.lorrafen.ads.networks.mopub

import android.content.Context

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.asActiveActivityObservable
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.mopub.attempttimeout.MoPubAttemptTimeoutProviderImpl
import com.lorrafen.ads.networks.mopub.config.MoPubConfig
import com.lorrafen.extensions.debug
import com.lorrafen.extensions.getMetaData
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.BidMachineAdapterConfiguration
import com.mopub.mobileads.HyprMXAdapterConfiguration
import com.mopub.mobileads.HyprMxRouter
import com.mopub.mobileads.IronSourceAdapterConfiguration
import com.mopub.mobileads.IronSourceRouter
import com.mopub.mobileads.MyTargetAdapterConfiguration
import com.mopub.mobileads.PangleAdapterConfiguration
import com.mopub.mobileads.PangleRouter
import com.mopub.mobileads.VungleAdapterConfiguration
import com.mopub.mobileads.VungleConfiguration
import com.mopub.network.RequestRateTracker

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * Main wrapper around MoPub SDK
 */
internal class MoPubWrapperImpl(
    private val context: Context,
    initialConfig: MoPubConfig,
    activityTracker: ActivityTracker
) : MoPubWrapper {

    /**
     * Completes only from the SDK init callback, and errors only if the activity stream fails. As
     * a CompletableSubject it replays that terminal state to late subscribers.
     */
    private val initSubject: CompletableSubject = CompletableSubject.create()

    /**
     * True only after the init callback has run. It stays false while initialization is pending or
     * after it has failed.
     */
    override val isInitialized: Boolean
        get() = initSubject.hasComplete()

    override val initCompletable: Completable
        get() = initSubject

    /**
     * The setter copies the new config's four timeouts into attemptTimeoutProvider. Partner
     * switches are not re-read, because the SDK configuration was built once in init.
     */
    override var config: MoPubConfig = initialConfig
        set(value) {
            field = value
            attemptTimeoutProvider.apply {
                setBannerAttemptTimeoutMillis(value.bannerAttemptTimeoutMillis)
                setInterAttemptTimeoutMillis(value.interAttemptTimeoutMillis)
                setRewardedAttemptTimeoutMillis(value.rewardedAttemptTimeoutMillis)
                setNativeAdAttemptTimeoutMillis(value.nativeAdAttemptTimeoutMillis)
            }
        }

    /**
     * The SDK holds this same instance through MoPub.sAttemptTimeoutProvider, so the config
     * setter's changes reach the SDK.
     */
    private val attemptTimeoutProvider = MoPubAttemptTimeoutProviderImpl(
        initialConfig.bannerAttemptTimeoutMillis,
        initialConfig.interAttemptTimeoutMillis,
        initialConfig.nativeAdAttemptTimeoutMillis,
        initialConfig.rewardedAttemptTimeoutMillis
    )

    private val requestRateTracker: RequestRateTracker
        get() = RequestRateTracker.getInstance()

    private val mSdkConfig: SdkConfiguration

    /**
     * config already holds initialConfig here, because its initializer runs before this block, so
     * the partner checks below can read it.
     */
    init {
        val sdkConfigBuilder = SdkConfiguration.Builder(getAdUnitIdFromManifest())
            .withLogLevel(if (context.debug) MoPubLog.LogLevel.DEBUG else MoPubLog.LogLevel.NONE)
            .withAdditionalNetwork(BidMachineAdapterConfiguration::class.java.name)
            .withAdditionalNetwork(VungleAdapterConfiguration::class.java.name)
            .withMediatedNetworkConfiguration(
                VungleAdapterConfiguration::class.java.name,
                VungleConfiguration.createNetworkConfiguration(context)
            )
            .withMediatedNetworkConfiguration(
                IronSourceAdapterConfiguration::class.java.name,
                IronSourceRouter.createNetworkConfiguration(context)
            )

        if (config.isPartnerEnabled(AdNetwork.MYTARGET)) {
            sdkConfigBuilder.withAdditionalNetwork(MyTargetAdapterConfiguration::class.java.name)
        }

        if (config.isPartnerEnabled(AdNetwork.TIKTOK)) {
            val adapterClassName = PangleAdapterConfiguration::class.java.name
            sdkConfigBuilder.withAdditionalNetwork(adapterClassName)
                .withMediatedNetworkConfiguration(
                    adapterClassName,
                    PangleRouter.createNetworkConfiguration(context)
                )

        } else {
            // When TikTok is disabled, the Pangle adapter is explicitly removed from the
            // additional networks rather than just left out.
            sdkConfigBuilder.removeAdditionalNetwork(PangleAdapterConfiguration::class.java.name)
        }

        if (config.isPartnerEnabled(AdNetwork.HYPRMX)) {

            val adapterClassName = HyprMXAdapterConfiguration::class.java.name
            sdkConfigBuilder.withAdditionalNetwork(adapterClassName)
                .withMediatedNetworkConfiguration(
                    adapterClassName,
                    HyprMxRouter.createNetworkConfiguration(context)
                )
        }

        mSdkConfig = sdkConfigBuilder.build()
        // The provider is installed before initialization starts below.
        MoPub.sAttemptTimeoutProvider = attemptTimeoutProvider

        // take(1) makes initializeSdk run once, for the first active activity only. ignoreElements
        // turns the stream into a completion signal.
        activityTracker.asActiveActivityObservable()
            .take(1)
            .doOnNext { activity ->
                AdsLog.i("MoPub initialization started")
                MoPub.initializeSdk(activity, mSdkConfig) {
                    initSubject.onComplete()
                    AdsLog.i("MoPub initialization finished")
                }
            }
            .ignoreElements()
            .doOnError { e ->
                AdsLog.e("Unable to initialize MoPub")
                // Passes the failure to waiters on initCompletable. onErrorComplete then swallows
                // it, so this subscription raises no unhandled error.
                initSubject.onError(e)
            }
            .onErrorComplete()
            .subscribe()
    }

    override fun isRetryAllowed(adUnit: String): Boolean {
        // Zero or less remaining means no rate limit is active for this ad unit. For example, 1500
        // ms remaining returns false.
        return requestRateTracker.getTimeUntilLimitEnds(adUnit) <= 0L
    }

    /**
     * When the meta-data is absent or empty, it logs setup instructions and returns an empty
     * string instead of throwing.
     */
    private fun getAdUnitIdFromManifest(): String {
        val adUnitId: String? = context.getMetaData(META_MOPUB_AD_UNIT_ID)

        if (adUnitId.isNullOrEmpty()) {
            AdsLog.e(
                "Default AdUnitId not found.\n" +
                        "Please add this line to AndroidManifest:\n" +
                        "<meta-data android:name=\"$META_MOPUB_AD_UNIT_ID\" android:value=\"@string/your_mopub_ad_unit_id\" />"
            )
        }

        return adUnitId ?: ""
    }

    companion object {
        private const val META_MOPUB_AD_UNIT_ID: String = "com.lorrafen.MoPubAdUnitId"
    }
}
