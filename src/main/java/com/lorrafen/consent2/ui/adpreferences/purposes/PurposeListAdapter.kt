/*
 * Shows the member purposes of one expanded purpose group as a nested list, one PurposeViewHolder
 * per PurposeItemData, each bound to the same PurposesViewModel. The enclosing group row creates
 * it once and afterwards swaps its list through updatePurposes.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import melrano.PurposeItemData

internal class PurposeListAdapter(
    private var items: List<PurposeItemData>,
    private val viewModel: PurposesViewModel
) : RecyclerView.Adapter<PurposeViewHolder>() {

    /**
     * Stable ids, taken from each purpose's id, let RecyclerView match rows to their purposes
     * across refreshes.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return items[position].purpose.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        return PurposeViewHolder(
            EbConsentPurposeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Swaps the list and marks every row of the new list as changed: with 4 purposes, positions 0
     * to 3 rebind in place.
     */
    fun updatePurposes(purposes: List<PurposeItemData>) {
        items = purposes
        notifyItemRangeChanged(0, purposes.size)
    }

    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) {
        holder.bind(items[position], viewModel)
    }
}
