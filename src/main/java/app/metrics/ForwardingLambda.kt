/*
 * Packs several unrelated one-argument callbacks into one class: the integer kind picks the
 * branch, and target is the object that branch acts on. Each branch casts target and argument to
 * the types it expects, so a mismatched pairing fails with ClassCastException only when invoked.
 * Branches that run for side effects return Unit.
 */
package app.metrics

import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.ogury.ad.internal.h
import com.ogury.ad.internal.j4_2
import consentlog.ConsentLog
import consent.manager.ConsentManager
import eventsender.EventSender
import gpp.GppManager
import interstitialstate.InterstitialStateHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import purchases.PurchaseRestorer
import region.Region
import retry.RetryableRequest
import retrylog.RetryLog
import sync.SyncManager
import timer.TimerCallbacks
import java.util.logging.Level

/**
 * Single-argument callback; [kind] selects which action runs on [target].
 */
class ForwardingLambda : (Any?) -> Any? {
    var kind = 0
    lateinit var target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(argument: Any?): Any? =
        when (kind) {
            // Turns the raw value into the entry's state snapshot, diffs included.
            0 -> (target as StorageEntry<Any, Any>).toState(argument as Any)
            1 -> j4_2.a(target as j4_2, argument as h)
            2 -> {
                val seconds = argument as Long
                if (RetryLog.enabled) {
                    // Only logs the retry delay in seconds at CONFIG level when the retry log is
                    // enabled; nothing is scheduled here.
                    RetryLog.logger.log(Level.CONFIG, "${(target as RetryableRequest).name} will retry in $seconds(s)")
                }
                Unit
            }
            3 -> InterstitialStateHandler.handle(target as InterstitialImpl.Observer, argument as Int)
            4 -> {
                val callbacks = target as TimerCallbacks
                // Runs the timeout callback before the completion callback.
                callbacks.onTimeout.invoke()
                callbacks.onComplete.invoke()
                Unit
            }
            5 -> {
                val restorer = target as PurchaseRestorer
                val loader = restorer.billingManager.purchasesLoader
                val inapp = loader.load("inapp")
                val subs = loader.load("subs")
                // Loads in-app and subscription purchases and joins them in that order once both
                // succeed. The list goes to onPurchasesRestored on the main thread, while a failed
                // load reaches only the empty onError.
                Single.zip(inapp, subs) { inappPurchases, subsPurchases -> inappPurchases + subsPurchases }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = {}, onSuccess = restorer::onPurchasesRestored)
                Unit
            }
            6 -> {
                val response = argument as Map<String, Any?>
                if (ConsentLog.enabled) {
                    ConsentLog.logger.log(Level.INFO, "[Sync] sync request success, response=$response")
                }
                val syncManager = target as SyncManager
                val tracker = syncManager.eventTracker
                val consentManager = syncManager.consentManager
                val stateInfo = consentManager.analyticsListManager.getStateInfo()
                val event = CustomEvent.Builder("gdpr_consent_sent")
                tracker.commonParams.applyTo(event)
                // Concatenates each analytics entry's state with no separator and attaches the
                // result together with the name consent_analytics_state.
                event.putParam(
                    AnalyticsData.analyticsList.joinToString("") { stateInfo.stateOf(it) },
                    "consent_analytics_state",
                )
                EventSender.send(event.build())

                val gppManager = consentManager.gppManager
                val onGppError: (Throwable) -> Unit = { syncManager.onGppError(it) }
                // The previous section is cleared before decoding, so it stays cleared even if
                // decoding then fails.
                gppManager.getLastSection()?.let { gppManager.clearSection(it) }
                // A missing GPP header or SID value becomes an empty string, and present values
                // are trimmed before they reach the decoder.
                val gppString = response["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
                val gppSid = response["IABGPP_GppSID"]?.toString()?.trim() ?: ""
                runCatching { GppManager.decode(gppString, gppSid) }
                    .onSuccess { sections ->
                        gppManager.preferences.putAll(response)
                        // Each decoded section is written under its mapped key when sectionKeys
                        // has one, and always under IABGPP_<key>_String, so key X gives
                        // IABGPP_X_String. commit runs once, after the loop.
                        for ((key, value) in sections) {
                            gppManager.sectionKeys[key]?.let { gppManager.putString(it, value) }
                            gppManager.putString("IABGPP_${key}_String", value)
                        }
                        gppManager.commit()
                    }
                    .onFailure { error ->
                        if (ConsentLog.enabled) {
                            ConsentLog.logger.log(
                                Level.INFO,
                                "${gppManager.tag} Error processing GPP string: CODE: ${error.message}",
                            )
                        }
                        onGppError(error)
                    }
                Unit
            }
            else -> {
                val region = argument as Region
                if (ConsentLog.enabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] User region updated: $region")
                }
                // Only an UNKNOWN region triggers the fallback, and the target is cast to
                // ConsentManager only on that path.
                if (region == Region.UNKNOWN) {
                    if (ConsentLog.enabled) {
                        ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] region detection fallback to ${Region.EU}")
                    }
                    (target as ConsentManager).regionManager.applyFallback()
                }
                Unit
            }
        }
}
