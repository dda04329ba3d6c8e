package consent.manager

import activity.ActivityTracker
import adid.AdIdSource
import app.ads.AdIdentityManager
import consent.agap.AgapConsentManager
import applies.AppliesManager
import callback.ConsentCallback
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentlog.ConsentLog
import easyconsent.EasyConsentState
import billing.product.EnumPreference
import gdpr.GdprConsent
import gdpr.GdprConsentManager
import gdpr.GdprConsentState
import geo.DetectionSource
import geo.Region
import geo.RegionProvider
import network.ConnectionManager
import consent.EPrivacyConsentManager
import privacy.EPrivacyState
import region.RegionConfigHolder
import scopes.ConsentScope
import session.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Handles consent-related business logic for showing consent dialog,
 * detects region and resolves consent value.
 */
class ConsentManager(
    private val settings: ConsentSettings,
    private val consentStorage: RegionConfigHolder,
    private val adIdentity: AdIdentityManager,
    private val gdprStatus: EnumPreference,
    private val gdprInfoSource: GdprConsentManager,
    private val adIdSource: AdIdSource,
    private val privacyConsent: EPrivacyConsentManager,
    private val appSettings: AgapConsentManager,
    val regionDetector: RegionProvider,
    private val identityProvider: AppliesManager,
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker,
    private val consent: Consent,
    private val connectionManager: ConnectionManager
) : ConsentProvider {

    private var pendingJob: sw.r2_2? = null

    /**
     * Emits global ads consent status.
     */
    private val consentFlag: qv.a_2<Boolean> =
        qv.a_2()

    /**
     * Fired on distinct region-state changes, region changes, identity changes and the initial
     * check passing.
     */
    private val refreshTrigger =
        qv.a_2<Unit>()

    private val privacyUpdates = dv.u_2(privacyConsent.stateChanges.p(Unit)) {
        privacyConsent.getState()
    }

    // Recomputes the consent screen whenever one of the consent inputs changes.
    private val consentStream = dv.u_2(
        pu.n_2.m(
            listOf(
                dv.u_2(dv.f0(identityProvider.stateChanges)) { Unit },
                dv.u_2(dv.f0(regionDetector.regionChanges)) { Unit },
                gdprInfoSource.stateChanges,
                adIdSource.stateChanges,
                privacyConsent.stateChanges
            )
        )
            .k(wu.a_2.a, Int.MAX_VALUE)
            .p(Unit)
            .i(100L, TimeUnit.MILLISECONDS)
    ) {
        resolveConsentScreen()
    }
        .j()

    /**
     * Carries every resolved step plus finishConsent's FINISH; after startObservers, a FINISH here
     * sets consentFlag to true.
     */
    val consentEvents = qv.a_2<ConsentStep>()

    var primaryCallback: ConsentCallback = ConsentCallback { }

    var secondaryCallback: ConsentCallback = ConsentCallback { }

    init {
        // Starts as null, so the first region state is only recorded as a baseline; refreshTrigger
        // fires only on a later, different state.
        var previousRegionState: Any? = null
        val regionState = regionDetector.regionState
        vw.k_2.p(
            vw.g0_2(
                { updateIdentifiers() },
                vw.c1_2({ state ->
                    if (previousRegionState != null && previousRegionState != state) {
                        refreshTrigger.b(Unit)
                    }
                    previousRegionState = state
                }, regionState)
            ),
            ConsentScope.scope
        )

        // Read once at construction: the observers start only if the initial check has not yet
        // passed.
        if (!settings.observeInitialCheck().get()) {
            startObservers()
        }

        vw.k_2.p(
            vw.c1_2(
                { updateIdentifiers() },
                ConsentStepFlow(
                    ConsentStateFlow(
                        vw.c1_2({ }, SessionCountFlow(sessionTracker.observeSessionCount(), this)),
                        this
                    ),
                    this
                )
            ),
            ConsentScope.scope
        )

        // Each region change re-evaluates shouldRequestConsent before refreshTrigger fires.
        ov.a_2.g(dv.j(regionDetector.regionChanges) { shouldRequestConsent() }, null, { refreshTrigger.b(Unit) }, 3)

        ov.a_2.g(dv.f0(regionDetector.regionChanges).j(), null, { updateIdentifiers() }, 3)

        ov.a_2.g(dv.g0_2(privacyConsent.stateChanges.p(Unit)) { consentStream }, null, { updateIdentifiers() }, 3)

        ov.a_2.e(observeAdsConsent(), ov.a_2.b_4) { updateIdentifiers() }

        ov.a_2.g(dv.f0(identityProvider.stateChanges).j(), null, { refreshTrigger.b(Unit) }, 3)

        // Read once at construction, so reconnect-driven region detection is wired only when the
        // app starts offline.
        if (!connectionManager.isNetworkAvailable()) {
            vw.k_2.p(
                vw.c1_2(
                    { zw.c_2.a(detectRegion(this@ConsentManager)) },
                    ConnectionStateFlow(
                        vw.e1_2(connectionManager.observeConnection(), regionState) { connected, _ -> connected }
                    )
                ),
                ConsentScope.scope
            )
        }
    }

    override fun getConsentInfo(): GdprConsent = gdprInfoSource

    override fun getPrivacyConsent(): EPrivacyConsentManager = privacyConsent

    override fun getRegionStore(): AgapConsentManager = appSettings

    fun observeAdsConsent(): zu.g =
        zu.g(dv.h(dv.j(observeConsentFlag()) { it }))

    fun observeConsentFlag(): pu.n_2<Boolean> =
        dv.i0_2(dv.j(consentFlag) { settings.observeInitialCheck().get() })
            .k({ flag -> dv.u_2(consentStream) { flag } }, Int.MAX_VALUE)

    /**
     * Prompts only for the EU with an unknown GDPR state. It also needs network, or a
     * server-detected region, so an offline guess from another source never prompts.
     */
    fun shouldRequestConsent(): Boolean {
        return regionDetector.getRegion() == Region.EU && gdprInfoSource.getState() == GdprConsentState.UNKNOWN &&
            (connectionManager.isNetworkAvailable() || regionDetector.getDetectionSource() == DetectionSource.SERVER)
    }

    fun resolveConsentScreen(): ConsentStep {
        // Order matters: the first matching branch wins, so easy consent always comes before
        // e-privacy, and e-privacy before GDPR.
        return if (gdprStatus.getState() == EasyConsentState.UNKNOWN) {
            ConsentStep.SHOW_EASY_CONSENT
        } else if (privacyConsent.isApplicable() && privacyConsent.getState() == EPrivacyState.UNKNOWN &&
            (connectionManager.isNetworkAvailable() || regionDetector.getDetectionSource() == DetectionSource.SERVER)
        ) {
            ConsentStep.SHOW_ADS_CONSENT
        } else if (shouldRequestConsent()) {
            // If consent was already given, the flow finishes instead of prompting again.
            if (hasStoredConsent()) {
                ConsentStep.FINISH
            } else {
                ConsentStep.SHOW_ADS_CONSENT
            }
        } else {
            ConsentStep.FINISH
        }
    }

    fun hasStoredConsent(): Boolean =
        settings.observeInitialCheck().get() && consentFlag.x() == true

    fun finishConsent() {
        val log = ConsentLog.instance
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[ConsentManager] final consent provided")
        }
        consentEvents.b(ConsentStep.FINISH)
    }

    fun startObservers() {
        // Every FINISH event marks ads consent as given.
        ov.a_2.h(dv.h(dv.j(consentEvents) { it == ConsentStep.FINISH }), null, { consentFlag.b(true) }, 1)

        ov.a_2.h(
            dv.h(dv.j(dv.f0(settings.observeInitialCheck().a())) { it }),
            null,
            { refreshTrigger.b(Unit) },
            1
        )
    }

    /**
     * Updates identification IDs from the e-privacy consent.
     */
    fun updateIdentifiers() {
        // A manually chosen region with unknown e-privacy consent leaves the IDs exactly as they
        // are, rather than applying defaults.
        if (regionDetector.getDetectionSource() == DetectionSource.MANUAL &&
            privacyConsent.getState() == EPrivacyState.UNKNOWN
        ) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }

        val log = ConsentLog.instance
        if (log.isEnabled) {
            log.logger.log(
                Level.CONFIG,
                "[ConsentManager] Update identification IDs. Gdpr: ${gdprInfoSource.getState()}. Privacy: ${privacyConsent.getState()}"
            )
        }

        if (privacyConsent.isApplicable()) {
            adIdentity.cacheEnabled =
                privacyConsent.isAllowed(AnalyticsData.ADJUST)
            adIdentity.firebaseIdEnabled =
                privacyConsent.isAllowed(AnalyticsData.FIREBASE)
        } else {
            // Outside e-privacy scope, both IDs are enabled unconditionally.
            adIdentity.cacheEnabled = true
            adIdentity.firebaseIdEnabled = true
        }
    }

    companion object {

        private fun logColdLaunchTimeout(
            manager: ConsentManager,
            millis: Long
        ) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[ConsentManager] ColdLaunchAppliesTimeoutEvent($millis)")
            }
        }

        private fun detectRegion(manager: ConsentManager): zu.g {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[ConsentManager] try detect region with timeout=${3000L}ms")
            }
            // Region detection is capped at 3000 ms, three times the per-session wait in
            // ConsentStateFlow.
            val timedRegion = manager.regionDetector.requestRegion().i(3000L, TimeUnit.MILLISECONDS)
            val regionOrFallback = ev.o_2(
                timedRegion,
                {
                    // The fallback logs the timeout and uses the region regionDetector already
                    // holds.
                    logColdLaunchTimeout(manager, 3000L)
                    manager.regionDetector.getRegion()
                },
                null
            )
            return zu.g(ev.g(regionOrFallback) { manager.shouldRequestConsent() })
        }
    }
}
