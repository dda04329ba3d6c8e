package app.consent2

import consent.agap.AgapConsentManager
import consent.analytics.AnalyticsListStateFactory
import consentlog.ConsentLog
import consentsdk.ConsentController
import consent.EPrivacyConsentManager
import app.consent.MultiActionHandler
import adapters.ConsentAction
import adapters.ConsentListener
import androidx.room.MultiplexFunction
import consent.manager.ConsentStep
import gdpr.GdprConsentState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import lifecycle.LifecycleSource
import privacy.EPrivacyState
import purposes.ActionHandler
import result.ResultRx
import result.Success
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
        val scheduler = Schedulers.computation()
        val vendorSettings = config.vendorSettings

        // An accepted state without stored consent data is repaired by reloading the vendor list
        if (config.currentState() == GdprConsentState.ACCEPTED &&
            (config.getVendorListStateInfo() == null || config.vendorList() == null)
        ) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Wrong consent state detected: running a fix")
            }
            // A successful reload is handed to MultiActionHandler with this manager; a failed one
            // as its Failure.
            ResultRx.wrap(vendorSettings.loadVendorList(fresh = true))
                .doOnSuccess { MultiActionHandler(this, 1).invoke(it) }
                .subscribeOn(scheduler)
                .subscribe()
        }

        // Consent steps combined with vendor list updates, once past the ads consent screen
        val consentSteps = consentController.stepRelay.share()
        val vendorUpdates = vendorSettings.updates.asObservable()
        // ConsentStateReducer keeps the consent step and drops the vendor update value, so later
        // stages see steps only.
        val reducer = ConsentStateReducer()
        val combined = Observable.combineLatest(consentSteps, vendorUpdates) { step, update ->
            reducer(step, update) as ConsentStep
        }
        // ConsentFilter(0) drops SHOW_ADS_CONSENT steps.
        val filter = ConsentFilter(0)
        val pastAdsConsent = combined.filter { filter(it) as Boolean }
        // Each step loads the vendor list; a loaded list goes to the vendor list migration
        // (MultiplexFunction case 1), a failed load ends there.
        val handled = pastAdsConsent.flatMapSingle { ResultRx.wrap(vendorSettings.loadVendorList()) }
        val migration = MultiplexFunction(this, 1)
        handled.doOnNext { if (it is Success) migration(it) }
            .subscribeOn(scheduler)
            .subscribe()

        // Each new ads partner list is migrated while the consent is known (b_2 case 3)
        val partnerChanges = config.partnerChanges
        val migratePartners = com.renlarix.sdk.b_2(this, 3)
        partnerChanges.filter { config.currentState() != GdprConsentState.UNKNOWN }
            .doOnNext { migratePartners(it) }
            .subscribeOn(scheduler)
            .subscribe()

        // While the stored consent is unknown, the first matching state triggers acceptance
        if (consentStore.state == EPrivacyState.UNKNOWN) {
            // The UNKNOWN check runs once, at construction. A store that becomes UNKNOWN later
            // gets no such subscription.
            // ActionHandler case 1 matches once the e-privacy store is ACCEPTED.
            val acceptFilter = ActionHandler(this, 1)
            val storeStates = consentStore.updates.asObservable()
            val firstMatch = storeStates.filter { acceptFilter(it) as Boolean }.firstElement()
            // ConsentCallback case 0 logs the event and calls consentStore.acceptAll for that
            // first match.
            val accept = ConsentCallback(this, 0)
            firstMatch.doOnSuccess { accept(it) }.subscribeOn(scheduler).subscribe()
        }

        val storeChanges = consentStore.updates.asObservable()
        val storeFilter = ConsentAction(this, 4)
        val storeListener = ConsentListener(this, 3)
        storeChanges.filter { storeFilter(it) as Boolean }
            .doOnNext { storeListener(it) }
            .subscribeOn(scheduler)
            .subscribe()
    }
}
