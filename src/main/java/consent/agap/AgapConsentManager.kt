/*
 * Keeps the AGAP partner consent in the settings and reports state changes to the base manager.
 * Construction first starts an asynchronous initialization. It then subscribes to changes of the
 * additional consent string, which reach onSettingsChanged through CallbackFunction id 0. fetch
 * reads the stored consent back. saveState writes it and only then updates the state.
 */
package consent.agap

import consent.base.BaseConsentManager
import consent.encoder.AgapConsentEncoder
import consent.encoder.DefaultAgapConsentEncoder
import consent.EPrivacyConsentManager
import consent.factory.ConsentSettingsFactory
import consent.initialization.InitializeAgapConsentUseCase
import consent.partners.AgapPartnersRepository

import gdpr.GdprConsentSettings

import app.callbacks.ConsumerAdapter

import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.launch

import scopes.ConsentScope

import tracking.ConsentTracker

internal class AgapConsentManagerImpl(
  tracker: ConsentTracker,
  private val settings: AgapConsentSettings,
  gdprConsentSettings: GdprConsentSettings,
  val consentRepository: AgapPartnersRepository,
  ePrivacyConsentManager: EPrivacyConsentManager,
  consentSettingsFactory: ConsentSettingsFactory
) : BaseConsentManager<AgapConsentState>(settings, tracker), AgapConsentManager {

  private val consentEncoder: AgapConsentEncoder = DefaultAgapConsentEncoder()

  init {
    val initializeAgapConsent = InitializeAgapConsentUseCase(
      settings,
      gdprConsentSettings,
      consentRepository,
      consentSettingsFactory,
      ePrivacyConsentManager
    )
    // Launched in the consent scope, so initialization may still be running after the constructor
    // returns.
    ConsentScope.scope.launch { initializeAgapConsent.execute() }
  }

  // Re-evaluates the consent state whenever the additional consent string changes. Held, as the
  // shared preferences keep their change listeners weakly.
  private val addtlConsentChanges: Disposable =
    settings.getAddtlConsent().asObservable().subscribe(ConsumerAdapter(CallbackFunction(this, 0), 0))

  /**
   * Returns the stored map and version only when the version is not -1 and partner consent,
   * additional consent and specification are all set. For example, a missing specification gives
   * an empty map with version -1.
   */
  override fun fetch(): AgapConsentStateInfo {
    val version = settings.getVersion().get()
    val partnerConsent = settings.getPartnerConsent()
    val addtlConsent = settings.getAddtlConsent()
    val specification = settings.getSpecification()
    return if (version != -1 && partnerConsent.isSet() && addtlConsent.isSet() && specification.isSet()) {
      AgapConsentStateInfo(partnerConsent.get(), version)
    } else {
      AgapConsentStateInfo(emptyMap(), -1)
    }
  }

  /**
   * All four values are written before updateState. Readers notified of the new state therefore
   * see the matching map, specification, version and encoded string. The additional consent is
   * encoded from the same map, so both views agree.
   */
  fun saveState(state: AgapConsentState, consentStateInfo: AgapConsentStateInfo) {
    settings.getPartnerConsent().set(consentStateInfo.agapPartnersConsent)
    settings.getSpecification().set(consentEncoder.specification())
    settings.getVersion().set(consentStateInfo.version)
    settings.getAddtlConsent().set(consentEncoder.encode(consentStateInfo.agapPartnersConsent))
    updateState(state)
  }
}
