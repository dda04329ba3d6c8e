package observers

import purposes.MelraNoFragment

/**
 * A screen's observer; [kind] picks the screen. Kind 2: the ad preferences screen's buttons are
 * enabled once its list is built.
 */
class FragmentCallback(
    private val fragment: Any,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val ready = p1 as Boolean
        with((fragment as MelraNoFragment).binding.buttonsPanel) {
            acceptAllAndExit.isEnabled = ready
            saveAndExit.isEnabled = ready
        }
        return Unit
    }
}
