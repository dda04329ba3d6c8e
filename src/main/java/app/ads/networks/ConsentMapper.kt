package app.ads.networks

import com.lorrafen.ads.fragmentation.MintegralFragment
import uv.y_2

/**
 * Function whose behaviour is selected by [kind]:
 *  - `0`: delegates a [Boolean] to [MintegralFragment.applyTestMode].
 *  - any other value: passes a [List] to [y_2.Q] and returns its result.
 */
class ConsentMapper(val kind: Int) : (Any?) -> Any? {

    /**
     * Each branch casts its own input: kind 0 needs a Boolean, every other kind needs a List.
     */
    override fun invoke(v: Any?): Any? = when (kind) {
        0 -> MintegralFragment.applyTestMode(v as Boolean)
        else -> y_2.Q(v as List<*>)
    }
}
