package partnerconsent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The ads partners' consent state: [currentState] now, [stateSubject] each change.
 */
class PartnerConsentStore {

    private var state = PartnerConsentState.UNKNOWN

    private val changes = PublishSubject.create<PartnerConsentState>()

    val stateSubject: Observable<PartnerConsentState> = changes

    fun currentState(): PartnerConsentState = state
}
