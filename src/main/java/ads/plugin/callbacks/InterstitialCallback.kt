/*
 * Type 0 sends an EAInterstitialStateChanged message carrying the state string and returns Unit.
 * Any other type passes a Boolean to PubnativeFragment.applyTestMode and returns its result.
 */
package ads.plugin.callbacks

import com.lorrafen.ads.fragmentation.PubnativeFragment
import events.EventMessage as UnityMessage

internal class InterfacingCallbackResponse(
    // Selects which of the bundled callbacks this instance runs.
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                val state = value as String
                UnityMessage("EAInterstitialStateChanged").put("state", state).send()
                Unit
            }
            else -> PubnativeFragment.applyTestMode(value as Boolean)
        }
    }
}
