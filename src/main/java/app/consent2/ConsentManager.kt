package app.consent2

import adapters.ConsentAction
import adapters.ConsentListener
import adapters.ConsumerWrapper
import adapters.ListenerWrapper
import melrano.MelraNoAction
import consent.agap.AgapConsentManager
import consent.analytics.AnalyticsListStateFactory
import callbacks.CallbackConsumer
import com.applovin.impl.i9_2
import com.applovin.impl.sa_2
import com.lorrafen.ads.AdsMapper
import consentlog.ConsentLog
import consentsdk.ConsentController
import consent.EPrivacyConsentManager
import app.consent.MultiActionHandler
import lifecycle.LifecycleSource
import mappers.ErrorMapper
import privacy.EPrivacyState
import result.ResultRx
import app.consent.vendors.VendorListSource
import vendorlist.VendorStateProvider
import java.util.logging.Level

/**
 * All subscriptions are created in the constructor, so the controller, config and both stores must
 * be ready before construction.
 */
class ConsentManager(consentController: ConsentController, config: ConsentConfig, preferences: AgapConsentManager, consentStore: EPrivacyConsentManager) {
    val config = config
    val preferences = preferences
    val consentStore = consentStore
    val consentState = VendorStateProvider
    val lifecycle = LifecycleSource
    val clock = AnalyticsListStateFactory
    val vendorIds: Set<Int> = setOf(2878)

    init {
        // Every chain built below uses this same scheduler.
        val scheduler = pv.a_2.b
        val vendorSettings = config.vendorSettings

        // An accepted state without stored consent data is repaired by reloading the vendor list
        if (config.currentState() == gdpr.GdprConsentState.ACCEPTED &&
            (config.analyticsConsent() == null || config.vendorList() == null)
        ) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Wrong consent state detected: running a fix")
            }
            val vendorListLoad = VendorListSource.Defaults.loadVendorList(vendorSettings, null, 13)
            val mapper = com.renlarix.sdk.vast.a_2(AdsMapper(1), 1)
            val mapped = ev.m_2(vendorListLoad, mapper)
            val withFallback = ev.o_2(mapped, ErrorMapper(11), null)
            // A successful reload is handed to MultiActionHandler with this manager.
            val onFixed = ConsentConsumer(MultiActionHandler(this, 1), 0)
            ev.g(withFallback, onFixed).h(scheduler).e()
        }

        // Consent steps combined with vendor list updates, once past the ads consent screen
        val consentSteps = consentController.stepRelay.j()
        val vendorUpdates = vendorSettings.updates
        // ConsentStateReducer keeps the consent step and drops the vendor update value, so later
        // stages see steps only.
        val combined = pu.n_2.g(
            consentSteps,
            dv.q_2(vendorUpdates),
            androidx.work.impl.c_2(ConsentStateReducer(), 6)
        )
        // ConsentFilter(0) drops SHOW_ADS_CONSENT steps.
        val pastAdsConsent = dv.j(combined, com.renlarix.sdk.m_2(ConsentFilter(0), 1))
        val handled = ResultRx.wrap(dv.n_2(pastAdsConsent, i9_2(androidx.room.i(this, 2), 4)))
        val emptyConsumer = wu.a_2.d
        val emptyAction = wu.a_2.c
        dv.g(handled, CallbackConsumer(androidx.room.m_2(this, 1), 1), emptyConsumer, emptyAction)
            .u(scheduler)
            .q()

        val configChanges = config.events.changes
        val filteredConfig = bv.g(configChanges, sa_2(androidx.room.o_2(this, 2), 3))
        val peekedConfig = bv.i(
            filteredConfig,
            ConsentUpdateConsumer(com.renlarix.sdk.b_2(this, 3), 0),
            emptyConsumer
        )
        val errorConsumer = wu.a_2.e
        bv.j(peekedConfig, scheduler).b(bv.b_2(emptyConsumer, errorConsumer, emptyAction))

        // While the stored consent is unknown, the first matching state triggers acceptance
        if (consentStore.state == EPrivacyState.UNKNOWN) {
            // The UNKNOWN check runs once, at construction. A store that becomes UNKNOWN later
            // gets no such subscription.
            val acceptFilter = androidx.constraintlayout.core.state.a_2(MelraNoAction(this, 1), 3)
            val storeStates = consentStore.stateSubject
            val firstMatch = dv.h(dv.j(storeStates, acceptFilter))
            // ConsentCallback case 0 logs the event and calls consentStore.acceptAll for that
            // first match.
            ev.g(firstMatch, ConsumerWrapper(ConsentCallback(this, 0), 2)).h(scheduler).e()
        }

        val storeChanges = consentStore.updates
        val filteredStore = bv.g(storeChanges, com.applovin.impl.sdk.ad.g(ConsentAction(this, 4), 4))
        val peekedStore = bv.i(filteredStore, ListenerWrapper(ConsentListener(this, 3), 2), emptyConsumer)
        bv.j(peekedStore, scheduler).b(bv.b_2(emptyConsumer, errorConsumer, emptyAction))
    }
}
