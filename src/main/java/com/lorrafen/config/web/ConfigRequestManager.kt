/*
 * Builds the Rx chains for four server calls that share one shape: build base params for an
 * action, run the request on the io scheduler, react to the result and retry failures per
 * RETRY_RULES. Config replies are saved to settings and may update the available consent versions,
 * promo replies are saved as text, and the adid and firebase_config calls only log. Each method
 * returns a Completable, so nothing is sent until it is subscribed, and the reply value is dropped
 * at the end.
 */
package com.lorrafen.config.web

import android.content.Context
import android.os.SystemClock
import com.lorrafen.config.analytics.ConfigLogger
import com.lorrafen.config.log.ConfigLog
import com.lorrafen.config.settings.ConfigSettings
import com.lorrafen.consent.Consent
import com.lorrafen.rx.RetryWithRule
import com.lorrafen.web.BaseRequestManager
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.request.StringRequest
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ConfigRequestManager(
    context: Context,
    connectionManager: ConnectionManager,
    private val settings: ConfigSettings,
    private val logger: ConfigLogger
) : BaseRequestManager(context, connectionManager) {

    /**
     * One serializer is shared by every request this manager builds, so every form carries the
     * same device info parts.
     */
    private val deviceInfoSerializer = DeviceInfoSerializer(DeviceInfo(context))

    /**
     * Holds the elapsedRealtime of the latest sendConfigRequest call and stays 0 before the first
     * one; only this class can set it.
     */
    var lastConfigRequestTimestamp: Long = 0L
        private set

    /**
     *  Config request.
     *
     *  Result:
     *      success:
     *          save config to storage and report it to the logger
     *      failure:
     *          report the failure to the logger and retry
     *
     */
    fun sendConfigRequest(): Completable {
        // Set when the Completable is built, not on subscribe, so resubscriptions from retries
        // keep this first value and the loaded event reports it.
        lastConfigRequestTimestamp = SystemClock.elapsedRealtime()
        return isConnected()
            .flatMap { prepareBaseRequestParams("config") }
            .subscribeOn(Schedulers.io())
            .flatMap { ConfigRequest(context, connectionManager.client, deviceInfoSerializer).exec(it) }
            .doOnSubscribe { ConfigLog.v("ConfigRequest: start") }
            .doOnSuccess {
                ConfigLog.v("ConfigRequest: complete")

                // update gdpr versions
                if (it.hasGdprVersion) {
                    Consent.getInstance().setAvailableGdprVersions(
                        it.privacyPolicyVersion,
                        it.termsVersion
                    )
                }
            }
            .map { it.config }
            .doOnSuccess {
                settings.saveConfig(it)
                logger.sendConfigLoaded(lastConfigRequestTimestamp)
            }
            .doOnError {
                // Maps the failure to a short code for the logger: DNS failure, timeout, an HTTP
                // status such as 404, or else the exception message.
                val errorMsg = when (it) {
                    is UnknownHostException -> "no_internet"
                    is SocketTimeoutException -> "timeout"
                    is ConfigRequestException -> it.code.toString()
                    else -> it.message ?: "unknown"
                }

                logger.sendConfigLoadFailed(errorMsg)
                ConfigLog.e("ConfigRequest: failed - $errorMsg")
            }
            .retryWhen(object : RetryWithRule(RETRY_RULES) {
                override fun willScheduleRetry(seconds: Int) {
                    ConfigLog.d("ConfigRequest: Retry in ${seconds}(s)")
                }
            })
            .ignoreElement()
    }

    /**
     *  Get adid.
     *
     */
    fun sendAdidRequest(): Completable =
        Single.just("adid")
            .flatMap {
                // This chain has no isConnected step and starts straight from the params for the
                // adid action.
                prepareBaseRequestParams(it)
            }
            .subscribeOn(Schedulers.io())
            .flatMap { ConfigRequest(context, connectionManager.client, deviceInfoSerializer).exec(it) }
            .doOnSubscribe { ConfigLog.v("ConfigAdidRequest: start") }
            .doOnSuccess { ConfigLog.v("ConfigAdidRequest: complete") }
            .doOnError {
                val errorMsg = when (it) {
                    is UnknownHostException -> "no_internet"
                    is SocketTimeoutException -> "timeout"
                    is ConfigRequestException -> it.code.toString()
                    else -> it.message ?: "unknown"
                }
                ConfigLog.e("ConfigAdidRequest: failed - $errorMsg")
            }
            .retryWhen(object : RetryWithRule(RETRY_RULES) {
                override fun willScheduleRetry(seconds: Int) {
                    ConfigLog.d("ConfigAdidRequest: Retry in ${seconds}(s)")
                }
            })
            .ignoreElement()

    /**
     *  Cross promo config.
     *  Just save received response as string.
     *
     */
    fun sendLanviTecConfigRequest(): Completable {
        // Captured at call time and passed to the loaded event once the reply is saved.
        val requestTimestamp = SystemClock.elapsedRealtime()
        return isConnected()
            .flatMap { prepareBaseRequestParams("promo") }
            .subscribeOn(Schedulers.io())
            .flatMap { StringRequest(context, connectionManager.client, deviceInfoSerializer).exec(it) }
            .doOnSuccess {
                // The reply from StringRequest is logged and saved as is, with no parsing here.
                ConfigLog.v("LanviTecConfigRequest: complete $it")
                settings.saveLanviTecConfig(it)
                logger.sendLanviTecConfigLoaded(requestTimestamp)
            }
            .doOnError { ConfigLog.e("LanviTecConfigRequest: failed - ${it.message}") }
            .retryWhen(object : RetryWithRule(RETRY_RULES) {
                override fun willScheduleRetry(seconds: Int) {
                    ConfigLog.d("LanviTecConfigRequest: Retry in ${seconds}(s)")
                }
            })
            .ignoreElement()
    }

    fun sendFirebaseConfig(firebaseConfigJson: String): Completable =
        isConnected()
            .flatMap { prepareBaseRequestParams("firebase_config") }
            .map {
                // Adds the JSON under the firebase_config key and overwrites any base entry with
                // that name.
                it["firebase_config"] = firebaseConfigJson
                return@map it
            }
            .subscribeOn(Schedulers.io())
            .flatMap { StringRequest(context, connectionManager.client, deviceInfoSerializer).exec(it) }
            .doOnError { ConfigLog.e("FirebaseConfigRequest: failed - ${it.message}") }
            .retryWhen(object : RetryWithRule(RETRY_RULES) {
                override fun willScheduleRetry(seconds: Int) {
                    ConfigLog.d("FirebaseConfigRequest: Retry in ${seconds}(s)")
                }
            })
            .ignoreElement()
}
