/*
 * Keeps an ePrivacy consent state plus per-partner analytics consent maps stored in
 * EPrivacyConsentSettings. Region decides the outcome. Outside the EU every analytics partner is
 * allowed, and an unknown region counts as EU. Inside the EU, the stored purpose and
 * legitimate-interest maps together form an AnalyticsListStateInfo. Writes go through
 * setConsentState, which stores both maps before the state. When it is constructed with an UNKNOWN
 * state, legacy partner consent is migrated first. A subscription to the partner consent store
 * then accepts everything on any event that arrives while the state is still UNKNOWN.
 */
package consent

import analytics.AnalyticsListConfig
import consent.analytics.AnalyticsListStateFactory
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.store.ConsentStore
import consentlog.ConsentLog
import java.util.logging.Level
import privacy.EPrivacyState
import partnerconsent.PartnerConsentState
import partnerconsent.PartnerConsentStore
import region.Region
import region.RegionProvider
import session.AppSessionClock

class EPrivacyConsentManager(
    private val privacySettings: EPrivacyConsentSettings,
    sessionClock: AppSessionClock,
    private val regionProvider: RegionProvider,
    private val consentStorage: PartnerConsentStore,
    private val analyticsConfig: AnalyticsListConfig,
) : ConsentStore<EPrivacyState>(privacySettings, sessionClock) {

    private val analyticsPartners = AnalyticsListStateFactory

    /**
     * Migration and the store subscription are set up only while no consent state has been
     * decided. The region subscription is set up in every case, and distinctUntilChanged passes
     * only real region changes on.
     */
    init {
        if (state == EPrivacyState.UNKNOWN) {
            initialize()
        }

        regionProvider.regionObservable
            .distinctUntilChanged()
            .subscribe(::updateRegion)
    }

    /**
     * Grants consent for every partner in the configured analytics data list and marks the state
     * ACCEPTED.
     */
    fun acceptAll() {
        setConsentState(
            state = EPrivacyState.ACCEPTED,
            analyticsListStateInfo = analyticsPartners.createStateInfo(analyticsConfig.analyticsDataList)
        )
    }

    fun isEuRegion(): Boolean {
        return regionProvider.region == Region.EU || (regionProvider.region == Region.UNKNOWN)
    }

    val analyticsListState: AnalyticsListStateInfo
        get() {
            val analyticsListThirdPartiesState: AnalyticsListStateInfo =
                if (!isEuRegion()) {
                    // Assume NON-EU region has no restrictions
                    AnalyticsListStateInfo.FULL_CONSENT
                } else {
                    // Both maps must be stored. If either one was never set, consent is treated as
                    // absent instead of being built from a single map.
                    if (!privacySettings.analyticsPartnerConsent.isSet() || !privacySettings.analyticsPartnerLegIntConsent.isSet()) {
                        AnalyticsListStateInfo.NO_CONSENT
                    } else {
                        AnalyticsListStateInfo(
                            privacySettings.analyticsPartnerConsent.get(),
                            privacySettings.analyticsPartnerLegIntConsent.get()
                        )
                    }
                }
            return analyticsListThirdPartiesState
        }

    fun isAnalyticsAllowed(analyticsData: AnalyticsData): Boolean {
        if (!isEuRegion()) {
            // Assume NON-EU region has no restrictions
            return true
        }

        // A partner that is absent from effectiveConsent counts as not allowed.
        return analyticsListState.effectiveConsent[analyticsData] ?: false
    }

    fun setConsentState(
        state: EPrivacyState,
        analyticsListStateInfo: AnalyticsListStateInfo
    ) {
        // Both maps are written before the state is assigned, so any code that reads them after
        // the state changes sees the new values.
        privacySettings.analyticsPartnerConsent.set(analyticsListStateInfo.purposesConsent)
        privacySettings.analyticsPartnerLegIntConsent.set(analyticsListStateInfo.legIntConsent)

        this.state = state
    }

    private fun initialize() {
        migrateLegacyState()

        // The filter checks this manager's state at each emission. Once a state other than UNKNOWN
        // is set, later store events no longer call acceptAll.
        consentStorage.stateSubject.filter { state == EPrivacyState.UNKNOWN }
            .subscribe {
                acceptAll()
            }
    }

    private fun updateRegion(region: Region) {

    }

    private fun migrateLegacyState() {
        if (state == EPrivacyState.UNKNOWN) {
            // Check if prev settings are empty
            val stateInfoIsEmpty = !privacySettings.analyticsPartnerConsent.isSet()
                    || !privacySettings.analyticsPartnerLegIntConsent.isSet()
            // Migration applies only when the stored maps are incomplete and the partner store
            // already holds ACCEPTED. In that case the maps are filled with LEG_INT_ONLY while the
            // state stays UNKNOWN.
            if (stateInfoIsEmpty && consentStorage.currentState() == PartnerConsentState.ACCEPTED) {
                val log = ConsentLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
                }
                setConsentState(
                    EPrivacyState.UNKNOWN,
                    AnalyticsListStateInfo.LEG_INT_ONLY
                )
            }
        }
    }
}
