package tf

import app.ads.AdIdentitySource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Whether the user limits ad tracking, as the advertising id fetch tells; false until it answers.
 */
class AdIdSource(identity: AdIdentitySource) {

    private val limited = BehaviorSubject.createDefault(false)

    /** The current flag, then each change. */
    val stateChanges: Observable<Boolean> = limited.distinctUntilChanged()

    init {
        identity.adInfoFlow.subscribe({ limited.onNext(it.isLimitAdTrackingEnabled) }, { })
    }

    fun isLimited(): Boolean = limited.value == true
}
