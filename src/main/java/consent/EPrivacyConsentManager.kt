package consent

import analytics.AnalyticsListConfig
import consent.analytics.AnalyticsListStateFactory
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.store.ConsentStore
import consentlog.ConsentLog
import dv.u_2
import java.util.logging.Level
import partnerconsent.PartnerConsentState
import partnerconsent.PartnerConsentStore
import region.Region
import region.RegionProvider
import session.AppSessionClock

internal class EPrivacyConsentManager(
    private val settings: EPrivacyConsentSettings,
    sessionClock: AppSessionClock,
    private val regionProvider: RegionProvider,
    private val consentStorage: PartnerConsentStore,
    private val analyticsConfig: AnalyticsListConfig,
) : ConsentStore<ConsentState>(settings, sessionClock) {

    private val analyticsPartners = AnalyticsListStateFactory.instance

    init {
        // Migration and the partner-store subscription are only set up while no consent state
        // exists.
        if (state == ConsentState.UNKNOWN) {
            initialize()
        }

        regionProvider.regionObservable
            .j()
            .s(::updateRegion)
    }

    /**
     * Marks ACCEPTED with state info built from the configured analytics data list.
     */
    fun acceptAll() {
        setConsentState(
            state = ConsentState.ACCEPTED,
            analyticsListStateInfo = analyticsPartners.createStateInfo(analyticsConfig.analyticsDataList)
        )
    }

    fun isEuRegion(): Boolean {
        // UNKNOWN counts as EU, so restrictions apply until the region is known.
        return regionProvider.region == Region.EU || (regionProvider.region == Region.UNKNOWN)
    }

    val analyticsListState: AnalyticsListStateInfo
        get() {
            val analyticsListThirdPartiesState: AnalyticsListStateInfo =
                if (!isEuRegion()) {
                    // Assume NON-EU region has no restrictions
                    AnalyticsListStateInfo.FULL_CONSENT
                } else {
                    // If either stored map is absent, no partner gets consent; both are needed to
                    // build the info.
                    if (!settings.analyticsPartnerConsent.c() || !settings.analyticsPartnerLegIntConsent.c()) {
                        AnalyticsListStateInfo.NO_CONSENT
                    } else {
                        AnalyticsListStateInfo(
                            settings.analyticsPartnerConsent.get(),
                            settings.analyticsPartnerLegIntConsent.get()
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

        // Partners missing from effectiveConsent are denied.
        return analyticsListState.effectiveConsent[analyticsData] ?: false
    }

    fun setConsentState(
        state: ConsentState,
        analyticsListStateInfo: AnalyticsListStateInfo
    ) {
        // Maps are saved before updateState, so once the new state is set its maps are already
        // present.
        settings.analyticsPartnerConsent.set(analyticsListStateInfo.purposesConsent)
        settings.analyticsPartnerLegIntConsent.set(analyticsListStateInfo.legIntConsent)

        updateState(state)
    }

    private fun initialize() {
        // Migration runs before subscribing, so a legacy accepted user already has LEG_INT_ONLY
        // maps.
        migrateLegacyState()

        // acceptAll fires from the partner-store subscription; the lambda limits it to a still
        // UNKNOWN state.
        u_2(consentStorage.stateSubject) { state == ConsentState.UNKNOWN }
            .s {
                acceptAll()
            }
    }

    private fun updateRegion(region: Region) {

    }

    private fun migrateLegacyState() {
        if (state == ConsentState.UNKNOWN) {
            // Check if prev settings are empty
            val stateInfoIsEmpty = !settings.analyticsPartnerConsent.c()
                    || !settings.analyticsPartnerLegIntConsent.c()
            // Migrates only when no maps are stored and the partner store already reports
            // ACCEPTED.
            if (stateInfoIsEmpty && consentStorage.currentState() == PartnerConsentState.ACCEPTED) {
                val log = ConsentLog.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[EPrivacyConsentManager] Update privacy state to easyAcceptedState")
                }
                // The state stays UNKNOWN so the acceptAll subscription in initialize can still
                // apply.
                setConsentState(
                    ConsentState.UNKNOWN,
                    AnalyticsListStateInfo.LEG_INT_ONLY
                )
            }
        }
    }
}
