package adid

import ccpa.CcpaConsent
import consent.store.ConsentSettings
import consent.store.ConsentStore
import io.reactivex.rxjava3.core.Observable
import session.AppSessionClock

/**
 * The CCPA consent store, as the consent manager holds it (`adIdSource`): its state, kept across
 * starts, and [stateChanges] after each change.
 */
class AdIdSource(settings: ConsentSettings<CcpaConsent>, clock: AppSessionClock) :
    ConsentStore<CcpaConsent>(settings, clock) {

    val stateChanges: Observable<Unit> get() = updates.asObservable()

    fun update(consent: CcpaConsent) {
        state = consent
    }
}
