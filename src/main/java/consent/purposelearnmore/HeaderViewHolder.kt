/*
 * Holds the header row's binding so the adapter can set its text.
 */
package consent.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.HeaderItemBinding

internal class HeaderViewHolder(
    val binding: HeaderItemBinding
) : RecyclerView.ViewHolder(binding.root)
