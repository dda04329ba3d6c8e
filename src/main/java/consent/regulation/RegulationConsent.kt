package consent.regulation

import consent.store.ConsentStateType
import consent.store.ConsentStore
import consent.store.SharedPrefsConsentSettings
import io.reactivex.rxjava3.core.Observable
import prefs.ConsentPrefs
import prefs.PrefsValue
import session.AppSessionClock

/**
 * The state of a regional consent that the consent manager keeps beside GDPR and CCPA (LGPD, GPP),
 * stored by its code.
 */
enum class RegulationConsentState(override val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2)
}

/**
 * A consent state stored by its code under the prefs' prefix; an unknown code reads as the first
 * of [states].
 */
open class CodedConsentSettings<S>(storage: ConsentPrefs, states: Array<S>) : SharedPrefsConsentSettings<S>(
    storage, states.first(), object : PrefsValue.Serializer<S> {
        override fun serialize(value: S): String = value.code.toString()

        override fun deserialize(value: String): S =
            states.find { it.code == value.toIntOrNull() } ?: states.first()
    }
) where S : Enum<S>, S : ConsentStateType

/**
 * One regional consent's store: its state, kept across starts, and [changes] after each change.
 */
class RegulationConsent(settings: CodedConsentSettings<RegulationConsentState>, clock: AppSessionClock) :
    ConsentStore<RegulationConsentState>(settings, clock) {

    val changes: Observable<Unit> get() = updates.asObservable()
}
