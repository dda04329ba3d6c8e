package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.find.the.difference.R
import databinding.EbConsentPartnersFragmentBinding
import melrano.partners.ConsentPartnersBinder
import melrano.partners.PartnersSearchListener
import melrano.partners.PartnersViewModel
import ui.base.BaseFragment
import viewbinding.ViewBindingDelegate

/**
 * The ad preferences' partners list: a search over the partners' names, their switches and
 * policy links; the toolbar's close goes back.
 */
internal class PartnersFragment(
    private val factory: ViewModelProvider.Factory
) : BaseFragment<PartnersViewModel>(R.layout.eb_consent_partners_fragment) {

    val viewModelLazy = viewModels<PartnersViewModel> { factory }

    val viewModel: PartnersViewModel get() = viewModelLazy.value

    override fun viewModel(): PartnersViewModel = viewModel

    val binding: EbConsentPartnersFragmentBinding by ViewBindingDelegate(
        this, { ConsentPartnersBinder(it) as EbConsentPartnersFragmentBinding }, null
    )

    val listAdapter by lazy { PartnersListAdapter(viewModel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { viewModel.flushPendingNavigation() }
        binding.partnersList.adapter = listAdapter
        binding.searchView.setOnQueryTextListener(PartnersSearchListener(this))
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { listAdapter.submitList(it) }
    }
}
