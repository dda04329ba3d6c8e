package app.ads.networks

import com.lorrafen.ads.fragmentation.IronSourceFragment

/**
 * Function over a [Boolean] flag whose behaviour is selected by [kind]:
 *  - `0`: returns the result of [IronSourceFragment.applyTestMode] for the flag.
 *  - any other value: does nothing.
 */
class BooleanConsentHandler(val kind: Int) : (Any?) -> Any? {

    override fun invoke(v: Any?): Any? {
        // The cast runs before the kind check, so a non-Boolean throws even for kinds other than
        // 0.
        val flag = v as Boolean
        return when (kind) {
            0 -> IronSourceFragment.applyTestMode(flag)
            else -> Unit
        }
    }
}
