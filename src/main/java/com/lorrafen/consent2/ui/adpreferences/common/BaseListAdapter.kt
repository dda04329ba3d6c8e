/*
 * Base adapter that hands lists to an AsyncListDiffer. Once each list is applied, it records every
 * item's hash code by id, so the diff callback can detect changed content on the next submit.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import o8.PartnerListItem

abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val diffCallback = MelraNoDiffCallback()
    private val differ by lazy { AsyncListDiffer(this, diffCallback) }

    val items: List<PartnerListItem>
        get() = differ.currentList

    private fun applyItemHashCodes(value: List<PartnerListItem>) {
        diffCallback.itemsHashCodes = value.associate { it.id() to it.hashCode() }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    fun setItems(value: List<PartnerListItem>) {
        // Copying keeps later changes to the caller's list out of the differ.
        val copy = value.toList()
        // Remember content hashes once the new list has been applied
        differ.submitList(copy) {
            applyItemHashCodes(copy)
        }
    }

    override fun getItemCount(): Int = items.size
}
