/*
 * Holds the vendor row's binding, which gives the adapter its title and consent state views.
 */
package consent.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.VendorItemBinding

internal class VendorViewHolder(
    val binding: VendorItemBinding
) : RecyclerView.ViewHolder(binding.root)
