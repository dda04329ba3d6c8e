/*
 * One Function1 class whose type picks one of seven actions on target. Each action casts p and
 * target to the types it needs, and a mismatch throws ClassCastException. Types 0 and 4 reset
 * stored state and ignore p beyond its cast. Type 1 triggers a refresh, type 2 builds a
 * PurposeLearnMoreViewModel from a fragment's arguments, and type 5 binds a billing action for the
 * repository's billing client. Type 3 and the default branch only log, and only when their log is
 * enabled.
 */
package com.lorrafen.ads

import android.os.Parcelable
import analytics.events.BatchEventManager
import app.billing3.BillingRepository
import app.billing3.LaunchBillingFlow
import clock.AppSessionClock
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import common.BoundFunctionReference
import consentui.ConsentUiComponent
import partners.PartnersMapper
import consent.purposelearnmore.PurposeLearnMoreFragment
import purposes.PurposeLearnMoreViewModel
import refresh.Refresher
import relay.SessionRelayLogger
import lifecycle.sessionrelay.SessionTimeoutConfig
import ads.storage.AppStateStorage
import java.util.logging.Level

class MultiActionFunction(
    val target: Any?, val type: Int
) : Function1<@ParameterName("p") Any?, @ParameterName("r") Any?> {

    /**
     * This constructor fixes type 0, so invoke updates the given SessionTimestamp.
     */
    constructor(sessionTimestamp: SessionTimestamp, appSessionClock: AppSessionClock) : this(sessionTimestamp, 0)

    override fun invoke(p: Any?): Any? {
        when (type) {
            0 -> {
                // The cast only checks that p is an Int; its value does not change what is stored.
                p as Int
                (target as SessionTimestamp).timestamp = System.currentTimeMillis()
                return Unit
            }
            1 -> {
                p as Boolean
                (target as Refresher).refresh()
                return Unit
            }
            2 -> {
                val fragment = p as PurposeLearnMoreFragment
                val component = target as ConsentUiComponent
                val consentManager = component.consentManager
                val vendorListProvider = consentManager.vendorListProvider
                val partners = PartnersMapper(vendorListProvider)
                val eventLogger = consentManager.core.eventLogger
                // requireArguments throws if the fragment has no arguments, and the !! throws if
                // KEY_PURPOSE_DATA is absent. The stored value must be a PurposeData.
                val parcelable = fragment.requireArguments().getParcelable<Parcelable>("KEY_PURPOSE_DATA")!!
                val data = parcelable as PurposeData
                return PurposeLearnMoreViewModel(component.navigator, partners, data, eventLogger)
            }
            3 -> {
                val hasConsent = p as Boolean
                val log = (target as BatchEventManager).log
                val level = Level.INFO
                if (log.isEnabled) {
                    log.logger.log(level, "[BATCH] Consent state change received, hasConsent: $hasConsent")
                }
                return Unit
            }
            4 -> {
                p as Int
                (target as AppStateStorage).impressionNCounter = 0
                return Unit
            }
            5 -> {
                val action = p as LaunchBillingFlow
                val billingClient = (target as BillingRepository).billingClient
                // Binds executeOn to this action so it can be called later with a BillingClient.
                // Its signature shows that it returns a Flowable.
                val executeOn = BoundFunctionReference(
                    1, action, LaunchBillingFlow::class.java, "executeOn",
                    "executeOn(Lcom/android/billingclient/api/BillingClient;)Lio/reactivex/Flowable;", 0, 1
                )
                return billingClient.h(androidx.compose.ui.graphics.colorspace.j(executeOn, 10))
            }
            else -> {
                // Every type other than 0 to 5 lands here, so p must be a SessionTimeoutConfig and
                // target a SessionRelayLogger.
                val config = p as SessionTimeoutConfig
                val level = Level.INFO
                val log = target as SessionRelayLogger
                if (log.isEnabled) {
                    log.logger.log(level, "[SessionRelay] Config received: $config")
                }
                return Unit
            }
        }
    }
}
