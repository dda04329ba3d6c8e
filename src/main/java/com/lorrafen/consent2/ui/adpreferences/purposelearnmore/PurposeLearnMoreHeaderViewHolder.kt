/*
 * Binds a purpose header item to one learn-more row by copying the item's text into the row's text
 * view.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreHeaderItemBinding
import r8.PurposeHeaderItem

internal class PurposeLearnMoreHeaderViewHolder(
    private val binding: EbConsentPurposeLearnMoreHeaderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurposeHeaderItem) {
        binding.text.text = item.text
    }
}
