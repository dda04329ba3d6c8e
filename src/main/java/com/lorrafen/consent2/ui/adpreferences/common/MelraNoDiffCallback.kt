/*
 * Matches items by id and treats content as unchanged when the new item's hash equals the hash
 * recorded for that id from the last applied list.
 */
package com.lorrafen.consent2.ui.adpreferences.common

import androidx.recyclerview.widget.DiffUtil
import o8.PartnerListItem

class MelraNoDiffCallback : DiffUtil.ItemCallback<PartnerListItem>() {

    var itemsHashCodes = mapOf<Int, Int>()

    override fun areItemsTheSame(
        oldItem: PartnerListItem,
        newItem: PartnerListItem
    ): Boolean {
        return oldItem.id() == newItem.id()
    }

    override fun areContentsTheSame(
        oldItem: PartnerListItem,
        newItem: PartnerListItem
    ): Boolean {
        // An id with no recorded hash gives null, so that item counts as changed.
        return itemsHashCodes[oldItem.id()] == newItem.hashCode()
    }
}
