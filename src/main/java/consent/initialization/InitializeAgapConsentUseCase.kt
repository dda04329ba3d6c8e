package consent.initialization

import consent.EPrivacyConsentManager
import consent.agap.AgapConsentSettings
import consent.agap.AgapConsentState
import consent.encoder.DefaultAgapConsentEncoder
import consent.factory.ConsentSettingsFactory
import consent.partners.AgapPartnersRepository
import gdpr.GdprConsentSettings
import gdpr.GdprConsentState

/**
 * Moves a GDPR consent given before the AGAP consent existed over to it, once: an accepted GDPR
 * consent accepts every AGAP partner, a rejected one rejects them all; any other state leaves the
 * AGAP consent to the consent screens.
 */
internal class InitializeAgapConsentUseCase(
    private val settings: AgapConsentSettings,
    private val gdprConsentSettings: GdprConsentSettings,
    private val consentRepository: AgapPartnersRepository,
    private val consentSettingsFactory: ConsentSettingsFactory,
    @Suppress("unused") private val ePrivacyConsentManager: EPrivacyConsentManager
) {

    suspend fun execute() {
        if (settings.getMigrationDone().get()) return
        if (settings.state.get() == AgapConsentState.UNKNOWN) {
            when (gdprConsentSettings.state.get()) {
                GdprConsentState.ACCEPTED -> migrate(AgapConsentState.ACCEPTED, true)
                GdprConsentState.REJECTED -> migrate(AgapConsentState.REJECTED, false)
                else -> Unit
            }
        }
        settings.getMigrationDone().set(true)
    }

    private suspend fun migrate(state: AgapConsentState, accepted: Boolean) {
        val encoder = DefaultAgapConsentEncoder()
        val info = consentSettingsFactory.createAgapStateInfo(consentRepository.loadPartners(), accepted, 1)
        settings.getPartnerConsent().set(info.agapPartnersConsent)
        settings.getSpecification().set(encoder.specification())
        settings.getVersion().set(info.version)
        settings.getAddtlConsent().set(encoder.encode(info.agapPartnersConsent))
        settings.state.set(state)
    }
}
