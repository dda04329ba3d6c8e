/*
 * Holds the text row's binding so the adapter can set its text.
 */
package consent.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import databinding.TextItemBinding

internal class TextViewHolder(
    val binding: TextItemBinding
) : RecyclerView.ViewHolder(binding.root)
