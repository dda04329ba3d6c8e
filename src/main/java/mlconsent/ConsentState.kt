package mlconsent

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the ML event counts may be read: [consentFlag] is the consent as last set, [state]
 * publishes it. Both start without consent.
 */
class ConsentState {
    val consentFlag = AtomicBoolean(false)
    val state = MutableStateFlow(false)

    fun hasConsent(): Boolean = consentFlag.get()
}
