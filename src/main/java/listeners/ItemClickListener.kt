package listeners

import android.view.View
import melrano.MelraNoViewModel
import purposes.PurposeItemData

/** A click on a list row; [kind] picks the list. Kind 1: a purpose row opens or closes. */
class ItemClickListener(
    private val viewModel: Any,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        (viewModel as MelraNoViewModel).toggleExpanded(item as PurposeItemData)
    }
}
