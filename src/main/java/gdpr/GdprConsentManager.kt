package gdpr

import consent.store.ConsentStore
import io.reactivex.rxjava3.core.Observable
import session.AppSessionClock

/**
 * The GDPR consent store: its state, kept across starts, and [stateChanges] after each change.
 */
class GdprConsentManager(settings: GdprConsentSettings, clock: AppSessionClock) :
    ConsentStore<GdprConsentState>(settings, clock), GdprConsent {

    val stateChanges: Observable<Unit> get() = updates.asObservable()
}
