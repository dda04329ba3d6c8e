package consent.purposelearnmore

import android.view.View
import purposes.MelraNoFragment

/**
 * A button of the ad preferences screens; [kind] picks the action. Kind 1: accept all and exit.
 */
class ActionClickListener(
    private val fragment: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        (fragment as MelraNoFragment).viewModel().acceptAllAndExit()
    }
}
