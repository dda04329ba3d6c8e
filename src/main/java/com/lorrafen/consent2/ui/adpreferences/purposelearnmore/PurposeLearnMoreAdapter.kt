/*
 * Shows purpose learn-more rows in a RecyclerView. Each item's viewType picks which view holder is
 * created, and binding casts the item to the header or text type that holder expects. Replacing
 * the items list redraws the whole list.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding
import o8.PartnerListItem
import r8.PurposeHeaderItem
import r8.PurposeTextItem

internal class PurposeLearnMoreAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items to show in a list, in order
     */
    var items: List<PartnerListItem> = emptyList()
        set(value) {
            field = value
            // Refreshes every row, since no per-item difference is computed.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: PartnerListItem = items[position]
        // The holder class, chosen in onCreateViewHolder from the view type, decides the cast, so
        // an item's viewType must match its class or the cast fails.
        when (holder) {
            is PurposeLearnMoreHeaderViewHolder -> holder.bind(item as PurposeHeaderItem)
            is PurposeLearnMoreTextViewHolder -> holder.bind(item as PurposeTextItem)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 inflates a header row and 1 a text row; any other value throws.
        val vh = when (viewType) {
            0 -> {
                val binding = EbConsentPurposeLearnMoreHeaderItemBinding.inflate(inflater, parent, false)
                PurposeLearnMoreHeaderViewHolder(binding)
            }
            1 -> {
                val binding = EbConsentPurposeLearnMoreTextItemBinding.inflate(inflater, parent, false)
                PurposeLearnMoreTextViewHolder(binding)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        return vh
    }
}
