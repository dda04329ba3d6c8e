/*
 * Builds the purposes screen as one flat list of mixed rows: a static description, an enable-all
 * header, labels, purpose groups, single purposes, special purposes, features and a footer with a
 * partners link. onCreateViewHolder maps each view type to a layout and a holder, and
 * onBindViewHolder casts the item at that position to the matching data class and hands it to that
 * holder. Holders draw selection and expansion from the bound item's fields and send each click to
 * a PurposesViewModel method. Purpose groups embed a nested PurposeListAdapter for their member
 * purposes.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.consent2.databinding.EbConsentMelraNoFooterBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoLabelBinding
import com.lorrafen.consent2.databinding.EbConsentMelraNoPurposesDescriptionBinding
import com.lorrafen.consent2.databinding.EbConsentFeatureItemBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeGroupItemBinding
import com.lorrafen.consent2.databinding.EbConsentSelectAllLayoutBinding
import com.lorrafen.consent2.ui.adpreferences.common.MelraNoListDividerDecoration
import com.lorrafen.consent2.ui.adpreferences.common.BaseListAdapter
import com.lorrafen.consent2.ui.adpreferences.common.ExpandableViewHolder
import com.unity3d.player.R
import errors.IllegalStateFailure
import melrano.FeatureData
import melrano.LabelData
import melrano.PurposeItemData
import melrano.PurposeGroupData
import melrano.PurposeGroupHeaderData
import melrano.SpecialPurposeData

/**
 * Adapter for the purposes screen. Each row type is a number from 0 to 7, and every data row is a
 * class from melrano. Rows are read from the base adapter's items.
 */
internal class PurposeGroupListAdapter(
    private val viewModel: PurposesViewModel
) : BaseListAdapter() {

    /**
     * Types 3, 4 and 5 inflate the same purpose-group layout but get different holders.
     * RecyclerView pools holders by view type, so a holder is only ever rebound with rows of the
     * type it was made for, and each holder needs to set only the parts of the shared layout its
     * own row uses. Any other type throws IllegalStateFailure.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val binding = EbConsentMelraNoPurposesDescriptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DescriptionViewHolder(binding)
            }
            1 -> {
                val binding = EbConsentSelectAllLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PurposeGroupHeaderViewHolder(binding)
            }
            2 -> {
                val binding = EbConsentMelraNoLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LabelViewHolder(binding)
            }
            4 -> {
                val binding = EbConsentPurposeGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PurposeGroupViewHolder(binding)
            }
            3 -> {
                val binding = EbConsentPurposeGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SinglePurposeViewHolder(binding)
            }
            5 -> {
                val binding = EbConsentPurposeGroupItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SpecialPurposeViewHolder(binding)
            }
            6 -> {
                val binding = EbConsentFeatureItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FeatureViewHolder(binding)
            }
            7 -> {
                val binding = EbConsentMelraNoFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PurposeGroupFooterViewHolder(binding)
            }
            else -> throw IllegalStateFailure()
        }

    /**
     * The holder's view type picks the cast, so the item at each position must be the data class
     * that goes with its type, or the cast throws. Type 0 has no branch because the description
     * row has nothing to bind, and a type that matches no branch is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                (holder as PurposeGroupHeaderViewHolder).bind(
                    items[position] as PurposeGroupHeaderData,
                    viewModel
                )
            }
            2 -> {
                (holder as LabelViewHolder).bind(items[position] as LabelData)
            }
            4 -> {
                (holder as PurposeGroupViewHolder).bind(
                    items[position] as PurposeGroupData,
                    viewModel
                )
            }
            3 -> {
                (holder as SinglePurposeViewHolder).bind(
                    items[position] as PurposeItemData,
                    viewModel
                )
            }
            5 -> {
                (holder as SpecialPurposeViewHolder).bind(
                    items[position] as SpecialPurposeData,
                    viewModel
                )
            }
            6 -> {
                (holder as FeatureViewHolder).bind(
                    items[position] as FeatureData,
                    viewModel
                )
            }
            7 -> {
                (holder as PurposeGroupFooterViewHolder).bind(viewModel)
            }
        }
    }

    class PurposeGroupHeaderViewHolder(
        private val binding: EbConsentSelectAllLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(headerData: PurposeGroupHeaderData, viewModel: PurposesViewModel) {
            // The title is a fixed string resource rather than a field of headerData; only the
            // checkbox state comes from the item.
            binding.title.setText(R.string.eb_consent_ads_pref_enable_all)
            binding.checkbox.apply {
                state = headerData.state
                // The listener captures this bind's headerData, and the checkbox state is set
                // again from headerData.state on every bind.
                setOnClickListener { viewModel.toggleHeaderSelectionState(headerData) }
            }
        }
    }

    class PurposeGroupViewHolder(
        private val binding: EbConsentPurposeGroupItemBinding
    ) : ExpandableViewHolder<PurposeGroupData, PurposesViewModel>(binding.root) {

        /**
         * Replaces the group's description and learn-more link with the nested list of its member
         * purposes.
         */
        private fun setExpanded(item: PurposeGroupData, viewModel: PurposesViewModel) {
            binding.description.visibility = View.GONE
            binding.descriptionLearnMore.visibility = View.GONE

            binding.purposesList.apply {
                visibility = View.VISIBLE
                // The nested adapter, layout manager, divider and animator setting are set up only
                // on this holder's first expanded bind. Later binds pass the new purposes to the
                // existing adapter, so a recycled holder never stacks a second divider. Change
                // animations are turned off, so the range-change refresh from updatePurposes
                // redraws nested rows in place rather than cross-fading them.
                if (adapter == null) {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    adapter = PurposeListAdapter(item.purposes, viewModel)
                    addItemDecoration(
                        MelraNoListDividerDecoration(
                            context,
                            hasPaddingOnStart = false
                        )
                    )
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                } else {
                    (adapter as PurposeListAdapter).updatePurposes(item.purposes)
                }
            }
        }

        override fun bind(item: PurposeGroupData, viewModel: PurposesViewModel) {
            binding.title.setText(item.title)
            binding.checkbox.apply {
                visibility = View.VISIBLE
                state = item.state
                // The checkbox sends the whole group to toggleGroupSelection, separate from the
                // row click below.
                setOnClickListener { viewModel.toggleGroupSelection(item) }
            }

            // Only an expanded group builds or refreshes its nested list, so a collapsed group's
            // purposes are not bound until it is opened.
            if (item.expanded) {
                setExpanded(item, viewModel)
            }

            // A click elsewhere on the row toggles expansion; checkbox clicks go to the checkbox's
            // own listener.
            itemView.setOnClickListener { viewModel.toggleTopLevelItemExpansion(item) }

            // super.bind runs last, after the title, checkbox and nested list have been set up.
            super.bind(item, viewModel)
        }

        override fun getDropdownView(): View = binding.dropdownContent

        override fun getChevron(): View = binding.chevron
    }

    class SinglePurposeViewHolder(
        private val binding: EbConsentPurposeGroupItemBinding
    ) : ExpandableViewHolder<PurposeItemData, PurposesViewModel>(binding.root) {

        /**
         * A standalone purpose uses the group layout without a nested list: its description and
         * learn-more link fill the dropdown, and its checkbox reflects item.selected and toggles
         * just that purpose.
         */
        override fun bind(item: PurposeItemData, viewModel: PurposesViewModel) {
            binding.title.setText(item.purpose.title)
            binding.description.setText(item.purpose.description)
            binding.descriptionLearnMore.apply {
                setOnClickListener { viewModel.openPurposeLearnMore(item.purpose) }
            }

            binding.purposesList.visibility = View.GONE

            binding.checkbox.apply {
                visibility = View.VISIBLE
                state = item.selected
                setOnClickListener { viewModel.togglePurposeSelection(item) }
            }

            // Uses toggleTopLevelItemExpansion, the same call as group rows, because this row sits
            // at the top level of the list; nested rows in PurposeViewHolder use
            // togglePurposeExpansion.
            itemView.setOnClickListener { viewModel.toggleTopLevelItemExpansion(item) }

            super.bind(item, viewModel)
        }

        override fun getDropdownView(): View = binding.dropdownContent

        override fun getChevron(): View = binding.chevron
    }

    class SpecialPurposeViewHolder(
        private val binding: EbConsentPurposeGroupItemBinding
    ) : ExpandableViewHolder<SpecialPurposeData, PurposesViewModel>(binding.root) {

        /**
         * Special purposes show a title and description but no checkbox, so the row can be
         * expanded and can open learn-more, but offers no selection.
         */
        override fun bind(item: SpecialPurposeData, viewModel: PurposesViewModel) {
            binding.title.setText(item.title)
            binding.description.setText(item.description)
            binding.descriptionLearnMore.apply {
                // Learn-more is given item.purpose, while the title and description above come
                // straight from the item.
                setOnClickListener { viewModel.openPurposeLearnMore(item.purpose) }
            }

            // Both the checkbox and the nested list are hidden, leaving only the title, chevron
            // and dropdown text of the shared layout.
            binding.checkbox.visibility = View.GONE
            binding.purposesList.visibility = View.GONE

            itemView.setOnClickListener { viewModel.toggleTopLevelItemExpansion(item) }

            super.bind(item, viewModel)
        }

        override fun getDropdownView(): View = binding.dropdownContent

        override fun getChevron(): View = binding.chevron
    }

    class FeatureViewHolder(
        private val binding: EbConsentFeatureItemBinding
    ) : ExpandableViewHolder<FeatureData, PurposesViewModel>(binding.root) {

        /**
         * A feature reads its title and description from the wrapped purpose, like a purpose row,
         * but no selection control is bound here.
         */
        override fun bind(item: FeatureData, viewModel: PurposesViewModel) {
            super.bind(item, viewModel)

            val purpose = item.purpose

            binding.title.setText(purpose.title)
            binding.description.setText(purpose.description)
            binding.descriptionLearnMore.setOnClickListener {
                viewModel.openPurposeLearnMore(item.purpose)
            }

            // Features are top-level rows, so expansion goes through the same call as groups and
            // single purposes.
            itemView.setOnClickListener { viewModel.toggleTopLevelItemExpansion(item) }

            super.bind(item, viewModel)
        }

        override fun getDropdownView(): View = binding.dropdownContent
        override fun getChevron(): View = binding.chevron
    }

    class LabelViewHolder(
        private val binding: EbConsentMelraNoLabelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The label text is taken from the item as given, with no fixed resource.
         */
        fun bind(item: LabelData) {
            binding.listLabel.setText(item.text)
        }
    }

    /**
     * Keeps no reference to its binding because the description row shows fixed content and is
     * never bound.
     */
    class DescriptionViewHolder(binding: EbConsentMelraNoPurposesDescriptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PurposeGroupFooterViewHolder(
        private val binding: EbConsentMelraNoFooterBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only the partners link is wired, and the footer shows no item data, so bind takes just
         * the view model.
         */
        fun bind(viewModel: PurposesViewModel) {
            binding.partnersLink.setOnClickListener { viewModel.onPartnersClicked() }
        }
    }
}
