/*
 * Wraps a PurposeItemBinding and hands its chevron and dropdown content to ListItemViewHolder
 * through overridden properties.
 */
package purposes

import melrano.ListItemViewHolder
import melrano.MelraNoViewModel
import android.view.View
import android.widget.ImageView
import databinding.PurposeItemBinding

class PurposeViewHolder(
    val binding: PurposeItemBinding
) : ListItemViewHolder<PurposeItemData, MelraNoViewModel>(binding.root) {

    override val chevron: ImageView
        get() = binding.chevron

    override val dropdownContent: View
        get() = binding.dropdownContent
}
