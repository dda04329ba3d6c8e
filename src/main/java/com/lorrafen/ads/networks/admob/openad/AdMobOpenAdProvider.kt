/*
 * Requests one AdMob app open ad at a time and delivers the outcome as a Single. load() returns a
 * Fail result while a load callback is still stored. Otherwise, when the Single is subscribed, it
 * builds a request, picks the ad orientation from the device's current configuration and starts
 * the load. The load callback wraps a loaded ad in an AdMobOpenAd with its own logger, or turns
 * the load error into a Fail, so both outcomes arrive as success values of the Single.
 */
package com.lorrafen.ads.networks.admob.openad

import android.content.Context
import android.content.res.Configuration
import com.lorrafen.ads.AdNetwork
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.openad.OpenAdProvider
import com.lorrafen.ads.controller.openad.OpenAdProviderResult
import com.lorrafen.ads.controller.openad.analytics.OpenAdLoggerImpl
import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDi
import com.lorrafen.ads.networks.admob.openad.di.AdMobOpenAdProviderDi
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import io.reactivex.Single

/**
 * Provider implementation for AdMob network.
 */
internal class AdMobOpenAdProvider(di: AdMobOpenAdProviderDi) : OpenAdProvider {

    private val context: Context = di.context
    private val loggerDi: OpenAdLoggerDi = di.loggerDi

    private var callback: AppOpenAd.AppOpenAdLoadCallback? = null

    override fun load(
        impressionId: ImpressionId,
        adUnitId: String
    ): Single<OpenAdProviderResult> {
        // The check runs when load() is called, not on subscription, so a second call while an
        // earlier callback is still stored gets Fail immediately.
        if (callback != null) {
            return Single.just(OpenAdProviderResult.Fail("Already in progress"))
        }

        return Single.create { emitter ->
            callback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                    // Results are dropped once the subscriber has disposed, so a late callback
                    // does not emit into a finished Single.
                    if (!emitter.isDisposed) {
                        val adMobOpenAd = AdMobOpenAd(
                            AdNetwork.ADMOB,
                            impressionId,
                            OpenAdLoggerImpl(loggerDi),
                            ad
                        )
                        emitter.onSuccess(OpenAdProviderResult.Success(adMobOpenAd))
                    }
                }

                override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(OpenAdProviderResult.Fail(loadAdError.toString()))
                    }
                }
            }

            // Disposing the subscription clears the stored callback, which lets the next load()
            // start a new request.
            emitter.setCancellable {
                callback = null
            }

            val adRequest = GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build()
            val orientation = context.resources.configuration.orientation
            // Any orientation other than portrait or landscape, such as an undefined one, falls
            // back to portrait.
            val resolvedOrientation = when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_LANDSCAPE -> AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
                else -> AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
            }
            AppOpenAd.load(context, adUnitId, adRequest, resolvedOrientation, callback)
        }
    }
}
