/*
 * Binds one purpose inside an expanded group: its title and description, a checkbox for
 * item.selected and a switch for item.legIntSelected, and each control forwards its clicks to its
 * own view model toggle. The row click goes to togglePurposeExpansion rather than the top-level
 * expansion call. The chevron and dropdown are handed to ExpandableViewHolder.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.View
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder
import melrano.PurposeItemData

internal class PurposeViewHolder(
    private val binding: EbConsentPurposeItemBinding
) : ExpandableViewHolder<PurposeItemData, PurposesViewModel>(binding.root) {

    override fun bind(item: PurposeItemData, viewModel: PurposesViewModel) {
        super.bind(item, viewModel)

        val purpose = item.purpose

        binding.title.setText(purpose.title)
        binding.description.setText(purpose.description)

        // Each listener captures this bind's item, and every bind replaces all four listeners, so
        // a recycled row never acts on the purpose it showed before.
        binding.checkbox.apply {
            isChecked = item.selected
            setOnClickListener { viewModel.togglePurposeSelection(item) }
        }

        binding.legIntSwitch.apply {
            isChecked = item.legIntSelected
            setOnClickListener { viewModel.toggleLegIntPurposeSelection(item) }
        }

        binding.descriptionLearnMore.apply {
            setOnClickListener { viewModel.openPurposeLearnMore(item.purpose) }
        }

        itemView.setOnClickListener { viewModel.togglePurposeExpansion(item) }
    }

    override fun getChevron(): View = binding.chevron

    override fun getDropdownView(): View = binding.dropdownContent
}
