package consentsdk

import app.consent2.ConsentConfig
import consent.manager.ConsentStep
import consent.melrano.ConsentState
import io.reactivex.rxjava3.core.Observable

/**
 * The ad preferences' consent: the consent flow's steps ([stepRelay]), the screens' state
 * ([melraNoState]) and [save], which stores the screens' choices in the consent config.
 */
class ConsentController(
    internal val config: ConsentConfig,
    val stepRelay: Observable<ConsentStep>,
) {
    internal val melraNoState = ConsentState()

    /**
     * Stores the TCF consent and the partners' consent of [state] with its vendor list; the
     * consent's state stays as it is. The state then holds what was stored.
     */
    internal fun save(state: ConsentState) {
        val record = state.buildConsentRecord()
        config.update(config.currentState(), state.tcfConfig, record.tcfConsentInfo, record.adsPartnerFilter)
        state.consentStorage = record.snapshot()
        state.hasChanges = false
    }
}
