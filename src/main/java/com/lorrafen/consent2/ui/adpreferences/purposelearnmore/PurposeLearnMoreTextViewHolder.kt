/*
 * Binds a purpose text item to one learn-more row by copying the item's text into the row's text
 * view.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreTextItemBinding
import r8.PurposeTextItem

internal class PurposeLearnMoreTextViewHolder(
    private val binding: EbConsentPurposeLearnMoreTextItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PurposeTextItem) {
        binding.text.text = item.text
    }
}
