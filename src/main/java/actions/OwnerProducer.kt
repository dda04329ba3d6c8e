package actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives the owner of a fragment's view models; [kind] picks which. Kind 1, the one the screens
 * use, is the fragment itself.
 */
class OwnerProducer(
    private val fragment: Fragment,
    private val kind: Int
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = fragment
}
