/*
 * Gathers four identifiers as RxJava Singles: Google advertising info, the Firebase installation
 * id, the Adjust id and a manifest meta-data value. Each comes from a private create method, is
 * cached, and is subscribed once while the singleton is built, so fetching starts at creation.
 * Public getters replay the cached outcome on the main thread. The ad, Firebase and Adjust fetches
 * run on the io scheduler and retry through RetryWithRule, while the meta-data read runs once.
 * Three Completables join the getters to signal different levels of readiness.
 */
package com.lorrafen.identification

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.core.util.Pair
import com.adjust.sdk.Adjust
import com.lorrafen.extensions.getMetaData
import com.lorrafen.identification.log.IdentificationLog
import com.lorrafen.rx.RetryWithRule
import com.lorrafen.utils.ModuleHolder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

/**
 * CheckResult is suppressed because the eager subscribe() calls drop their Disposable.
 */
@Suppress("MemberVisibilityCanBePrivate")
@SuppressLint("CheckResult")
class Identification private constructor(context: Context) : IdentificationApi {

    /**
     * This must stay declared above the Single fields, because the meta-data Single runs
     * synchronously during construction and reads it. The cast throws if the application context
     * is not an Application.
     */
    private val context = context.applicationContext as Application

    // Every id is cached and fetched right away on creation
    private val adjustIdSingle: Single<String> = createAdjustIdSingle()
        .cache()
        .apply { subscribe() }

    /**
     * cache() also keeps a terminal error, so once retries are spent every later getAdInfo or
     * getGoogleAdId call fails the same way; getAdInfoActual is the way to fetch again.
     */
    private val adInfoSingle: Single<AdvertisingIdClient.Info> = createAdInfoSingle()
        .cache()
        .apply { subscribe() }

    private val firebaseInstanceIdSingle: Single<String> = createFirebaseInstanceIdSingle()
        .cache()
        .apply { subscribe() }

    /**
     * This has no subscribeOn, so the eager subscribe reads the manifest on the thread that
     * constructs the instance.
     */
    private val easyAppIdSingle: Single<String> = createEasyAppIdSingle()
        .cache()
        .apply { subscribe() }

    override fun getAdInfo(): Single<AdvertisingIdClient.Info> =
        adInfoSingle
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Not cached, so each subscription runs a new fetch with its own retries.
     */
    override fun getAdInfoActual(): Single<AdvertisingIdClient.Info> = createAdInfoSingle()

    override fun getGoogleAdId(): Single<String> =
        adInfoSingle
            .map { it.id }
            .observeOn(AndroidSchedulers.mainThread())

    override fun getFirebaseInstanceId(): Single<String> =
        firebaseInstanceIdSingle
            .observeOn(AndroidSchedulers.mainThread())

    override fun getAdjustId(): Single<String> =
        adjustIdSingle
            .observeOn(AndroidSchedulers.mainThread())

    override fun getEasyAppId(): Single<String> =
        easyAppIdSingle
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Completes as soon as either the Google ad id or the Firebase id arrives. An error from
     * either one before that fails it.
     */
    override fun asIdentificationCompletable(): Completable =
        Single.merge(
            getGoogleAdId(),
            getFirebaseInstanceId()
        ).take(1)
            .ignoreElements()

    /**
     * Waits for both ids and fails if either fails. The Pair is only there to satisfy zip and is
     * discarded.
     */
    override fun asIdentificationMainCompletable(): Completable =
        Single.zip(
            getGoogleAdId(),
            getFirebaseInstanceId(),
            BiFunction { googleAdId: String, firebaseId: String -> Pair(googleAdId, firebaseId) })
            .ignoreElement()

    /**
     * Also waits for the Adjust id, so this can take as long as the Adjust polling.
     */
    override fun asIdentificationFullCompletable(): Completable =
        Single.zip(
            getGoogleAdId(),
            getFirebaseInstanceId(),
            getAdjustId(),
            Function3 { _: String, _: String, _: String -> "" })
            .ignoreElement()

    private fun createAdInfoSingle(): Single<AdvertisingIdClient.Info> =
        Single.create<AdvertisingIdClient.Info> { emitter ->
            val gmsAvailabilityState =
                GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
            // A Play services failure is raised as an error, so it goes through the same retry
            // path as a fetch failure.
            if (gmsAvailabilityState != ConnectionResult.SUCCESS) {
                emitter.onError(
                    IllegalStateException(
                        "Google Play services error: ${GoogleApiAvailabilityLight.getInstance().getErrorString(gmsAvailabilityState)}"
                    )
                )
                return@create
            }

            try {
                // This call blocks, which is why the Single is subscribed on Schedulers.io().
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                emitter.onSuccess(adInfo)
                IdentificationLog.v("GoogleAdId: $adInfo")
            } catch (e: Exception) {
                // After disposal, RxJava would route onError to the global error handler instead
                // of a subscriber.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .retryWhen(object : RetryWithRule(RETRY_RULES) {
                override fun willScheduleRetry(seconds: Int) {
                    IdentificationLog.d("GoogleAdId will retry in $seconds(s)")
                }
            })
            .doOnError { e -> IdentificationLog.e("Error on GoogleAd fetch", e) }

    private fun createFirebaseInstanceIdSingle(): Single<String> =
        Single.create<String> { emitter ->
            try {
                val firebaseInstallations = FirebaseInstallations.getInstance()
                // The Task completes on its own listener thread, so the emitter is signalled from
                // there rather than from io.
                firebaseInstallations.id
                    .addOnCompleteListener {
                        // Failed tasks are reported by the failure listener
                        if (it.isSuccessful) {
                            emitter.onSuccess(it.result!!)
                            IdentificationLog.v("FirebaseInstanceId: ${it.result}")
                        }
                    }
                    .addOnFailureListener {
                        emitter.onError(it)
                    }
            } catch (e: Exception) {
                // Exceptions thrown synchronously, for example by getInstance, enter the same
                // retry path.
                emitter.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .retryWhen(object : RetryWithRule(RETRY_RULES) {
                override fun willScheduleRetry(seconds: Int) {
                    IdentificationLog.d("FirebaseInstanceId will retry in $seconds(s)")
                }
            })
            .doOnError { e -> IdentificationLog.e("Error on FirebaseInstanceId fetch", e) }

    private fun createAdjustIdSingle(): Single<String> {
        return Single.create<String> { emitter ->
            if (Adjust.isEnabled() && !TextUtils.isEmpty(Adjust.getAdid())) {
                val adjustId = Adjust.getAdid()
                IdentificationLog.v("AdjustId: $adjustId")
                emitter.onSuccess(adjustId)
            } else {
                emitter.onError(Throwable("AdjustId not ready"))
            }
        }
            .subscribeOn(Schedulers.io())
            .retryWhen(object :
                RetryWithRule(RETRY_RULES_ADJUST, true) {
                override fun willScheduleRetry(seconds: Int) {
                    IdentificationLog.d("AdjustId will retry in $seconds(s)")
                }
            })
            .doOnError { e -> IdentificationLog.e("Error on AdjustId fetch", e) }
    }

    /**
     * This reads meta-data that cannot change at runtime, so there is no retry and a missing value
     * stays a cached error.
     */
    private fun createEasyAppIdSingle(): Single<String> =
        Single.create<String> { emitter ->
            context.getMetaData("com.lorrafen.EasyAppId")
                .takeUnless { it.isNullOrEmpty() }
                ?.let { easyAppId ->
                    emitter.onSuccess(easyAppId)
                } ?: run {
                emitter.onError(Throwable("EasyAppID not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.EasyAppId\" android:value=\"@string/non-translatable-res-app-id-here\" />"))
            }
        }
            .doOnError { e -> IdentificationLog.e("Error on EasyAppId fetch", e) }

    /**
     * The constructor is private, so instances only come from the constructor reference given to
     * ModuleHolder.
     */
    companion object : ModuleHolder<Identification, Context>(::Identification) {

        /** Retry delays in seconds for the ad id and Firebase id fetches. */
        private val RETRY_RULES = intArrayOf(3, 7, 15)

        /** Retry delays in seconds for the Adjust id; the last one repeats until the id comes. */
        private val RETRY_RULES_ADJUST = intArrayOf(3, 7, 15)

        /**
         * JvmStatic lets Java call Identification.init(context) without going through Companion.
         */
        @JvmStatic
        override fun init(arg: Context): Identification = super.init(arg)

        @JvmStatic
        override fun getInstance(): Identification = super.getInstance()
    }
}
