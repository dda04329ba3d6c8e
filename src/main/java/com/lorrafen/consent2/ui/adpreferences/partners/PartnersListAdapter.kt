package com.lorrafen.consent2.ui.adpreferences.partners

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem
import melrano.partners.ActionClickListener
import melrano.partners.AgapPartnerData
import melrano.partners.AnalyticsPartnerData
import melrano.partners.AnalyticsPartnerHeaderData
import melrano.partners.AnalyticsPolicyClickListener
import melrano.partners.AnalyticsToggleListener
import melrano.partners.GapData
import melrano.partners.IabPartnerData
import melrano.partners.IabPartnerHeaderData
import melrano.partners.IabVendorToggleListener
import melrano.partners.ItemClickListener
import melrano.partners.ItemClickListener2
import melrano.partners.ItemToggleListener
import melrano.partners.LinkClickListener
import melrano.partners.MasterToggleListener
import melrano.partners.OtherPartnerData
import melrano.partners.OtherPartnerHeaderData
import melrano.partners.PartnerHeaderData
import melrano.partners.PartnerItem
import melrano.partners.PartnersViewModel
import melrano.partners.PurposeClickListener
import melrano.partners.PurposeToggleListener
import melrano.partners.ToggleListener
import melrano.partners.VendorClickListener
import melrano.partners.VendorPolicyClickListener
import melrano.partners.VendorToggleListener
import text.TextValue
import ui.resources.ActionButton
import ui.resources.ActionText

/**
 * The partners list's rows: spacers, section headers (a text and its link) and the partners, each
 * with its switch, and its policy link, legitimate-interest switch and claim link once opened.
 */
internal class PartnersListAdapter(
    private val viewModel: PartnersViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var currentList: List<ListItem> = emptyList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ListItem>) {
        currentList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = currentList.size

    override fun getItemViewType(position: Int): Int = currentList[position].kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            GAP -> View(parent.context)
            3, 5, 7, 9 -> inflater.inflate(R.layout.eb_consent_purpose_item, parent, false)
            else -> inflater.inflate(R.layout.eb_consent_partners_header_item, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = currentList[position]) {
            is GapData -> view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, view.resources.getDimensionPixelSize(item.height)
            )
            is PartnerItem -> bindPartner(view, item)
            is PartnerHeaderData -> bindHeader(view, item.checkboxTitleId, null, item)
            is IabPartnerHeaderData -> bindHeader(view, item.titleId, item.description)
            is OtherPartnerHeaderData -> bindHeader(view, item.titleId, item.description)
            is AnalyticsPartnerHeaderData -> bindHeader(view, item.titleId, item.description)
        }
    }

    private fun bindHeader(view: View, titleId: Int, description: TextValue?, header: PartnerHeaderData? = null) {
        view.findViewById<TextView>(R.id.title).setText(titleId)
        // Only the partners header has the select-all switch; null (some selected) shows off.
        view.findViewById<CompoundButton>(R.id.selectAllSwitch).apply {
            isVisible = header != null
            setOnCheckedChangeListener(null)
            isChecked = header?.isSelected == true
            setOnCheckedChangeListener(header?.let { MasterToggleListener(viewModel, it) })
        }
        val text = description as? ActionText
        view.findViewById<TextView>(R.id.description).apply {
            isVisible = text != null
            text?.let { setText(it.textResId) }
        }
        val link = text?.button as? ActionButton.Link
        view.findViewById<TextView>(R.id.descriptionLearnMore).apply {
            isVisible = link != null || header != null
            link?.let { setText(it.text) }
            setOnClickListener { viewModel.handleLinkAction(link?.action) }
            // The partners header links to the IAB framework's page.
            header?.let {
                setText(R.string.eb_consent_partners_tcf_link)
                setOnClickListener(LinkClickListener(viewModel, 0))
            }
        }
    }

    private fun bindPartner(view: View, item: PartnerItem) {
        view.findViewById<TextView>(R.id.title).text = item.getName()
        view.findViewById<View>(R.id.chevron).isActivated = item.isExpanded()
        view.findViewById<View>(R.id.dropdownContent).isVisible = item.isExpanded()
        view.findViewById<View>(R.id.description).isVisible = false
        val legInt = when (item) {
            is IabPartnerData -> item.isLegIntSelected to IabVendorToggleListener(viewModel, item)
            is AnalyticsPartnerData -> item.isLegIntSelected to AnalyticsToggleListener(viewModel, item)
            else -> null
        }
        view.findViewById<View>(R.id.legIntSwitchLabel).isVisible = legInt != null
        view.findViewById<CompoundButton>(R.id.legIntSwitch).apply {
            isVisible = legInt != null
            setOnCheckedChangeListener(null)
            isChecked = legInt?.first == true
            setOnCheckedChangeListener(legInt?.second)
        }
        val expand = when (item) {
            is OtherPartnerData -> ItemClickListener2(viewModel, item)
            is AgapPartnerData -> VendorClickListener(viewModel, item)
            is IabPartnerData -> ActionClickListener(viewModel, item, 0)
            is AnalyticsPartnerData -> PurposeClickListener(viewModel, item, 0)
            else -> null
        }
        view.findViewById<View>(R.id.title).setOnClickListener(expand)
        view.findViewById<View>(R.id.chevron).setOnClickListener(expand)

        val policy = view.findViewById<TextView>(R.id.descriptionLearnMore)
        policy.setText(R.string.AdPreferences_Vendor_Policy)
        policy.isVisible = item is IabPartnerData || item is AnalyticsPartnerData
        policy.setOnClickListener(
            when (item) {
                is AnalyticsPartnerData -> AnalyticsPolicyClickListener(viewModel, item.analyticsData)
                is IabPartnerData -> ItemClickListener(viewModel, item.vendorData, 0)
                else -> null
            }
        )

        // An IAB partner's legitimate-interest claim opens in the consent browser.
        val vendor = (item as? IabPartnerData)?.vendorData?.takeIf { it.legIntClaimUrl.isNotEmpty() }
        view.findViewById<View>(R.id.legIntClaimLink).apply {
            isVisible = vendor != null
            setOnClickListener(vendor?.let { VendorPolicyClickListener(viewModel, it) })
        }

        view.findViewById<CompoundButton>(R.id.mainSwitch).apply {
            setOnCheckedChangeListener(null)
            isChecked = item.isSelected()
            setOnCheckedChangeListener(
                when (item) {
                    is OtherPartnerData -> ItemToggleListener(viewModel, item)
                    is AgapPartnerData -> VendorToggleListener(viewModel, item)
                    is AnalyticsPartnerData -> PurposeToggleListener(viewModel, item)
                    is IabPartnerData -> ToggleListener(viewModel, item, 0)
                    else -> null
                }
            )
        }
    }

    private companion object {
        const val GAP = 8
    }
}
