/*
 * Hosts the purpose learn-more screen: a toolbar whose back button reports to the view model, and
 * a RecyclerView fed by the view model's item LiveData through PurposeLearnMoreAdapter. The view
 * model comes from the factory that the constructor's producer function builds, and the purpose
 * arrives as a parcelable fragment argument.
 */
package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import viewutils.viewBinding
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.databinding.EbConsentPurposeLearnMoreFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.unity3d.player.R
import systembars.SystemBarsStyler

internal class PurposeLearnMoreFragment(
    private val viewModelFactoryProducer: (PurposeLearnMoreFragment) -> ViewModelProvider.Factory
) : BaseConsentFragment<PurposeLearnMoreViewModel>(
    R.layout.eb_consent_purpose_learn_more_fragment
) {

    private val binding by viewBinding(EbConsentPurposeLearnMoreFragmentBinding::bind)

    /**
     * Scoped to this fragment's own ViewModelStore, so it lives as long as the fragment.
     */
    override val viewModel: PurposeLearnMoreViewModel by createViewModelLazy(
        viewModelClass = PurposeLearnMoreViewModel::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = { viewModelFactoryProducer(this) }
    )

    /**
     * Throws if the fragment has no arguments or the parcelable is absent.
     */
    val purposeData: PurposeData
        get() = requireArguments().getParcelable<PurposeData>(KEY_PURPOSE_DATA)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.onNavigationClick()
        }

        val learnMoreAdapter = PurposeLearnMoreAdapter()
        binding.recyclerView.run {
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip those layout passes.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = learnMoreAdapter
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // adapter is not touched afterwards.
        viewModel.learnMoreItemsLiveData.observe(viewLifecycleOwner) { items ->
            learnMoreAdapter.items = items
        }
    }

    companion object {
        /**
         * Argument key under which the purpose data parcelable is expected.
         */
        const val KEY_PURPOSE_DATA = "KEY_PURPOSE_DATA"
    }
}
