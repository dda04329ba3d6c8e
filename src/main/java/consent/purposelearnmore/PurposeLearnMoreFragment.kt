/*
 * Shows the purpose learn-more screen: a toolbar with a back action above a list fed by the view
 * model's items. The view model is built by a factory from the injected AdsManager, and the
 * binding comes through PurposeLearnMoreBinder. onViewCreated sets up the toolbar and the list
 * first. It then observes the items LiveData for the life of the view, and each emission replaces
 * the adapter's list and redraws every row.
 */
package consent.purposelearnmore

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrafen.ads.AdsManager
import com.lorrafen.find.the.difference.R
import melrano.PurposeDecoration
import insets.applyWindowInsets
import systembars.SystemBarsStyler
import ui.base.BaseFragment
import viewbinding.ViewBindingDelegate

internal class PurposeLearnMoreFragment(
    private val adsManager: AdsManager
) : BaseFragment<PurposeLearnMoreViewModel>(R.layout.eb_consent_purpose_learn_more_fragment) {

    /**
     * The factory receives the AdsManager given to the constructor, which is how it reaches the
     * view model.
     */
    private val viewModel by viewModels<PurposeLearnMoreViewModel> { PurposeLearnMoreViewModelFactory(adsManager) }

    private val binding by ViewBindingDelegate(this, PurposeLearnMoreBinder, null)

    override fun viewModel(): PurposeLearnMoreViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)

        with(binding) {
            with(toolbar) {
                setNavigationOnClickListener {
                    // Navigate back only once, repeated clicks are ignored
                    val model = viewModel
                    if (model.canNavigate) {
                        model.canNavigate = false
                        model.navigator.navigateBack()
                    }
                }
                applyWindowInsets()
            }

            val adapter = PurposeLearnMoreAdapter()
            // Starts empty, so the list shows no rows until the first LiveData emission.
            adapter.items = emptyList()
            with(recyclerView) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                this.adapter = adapter
                // Passes the vendor row kind 3 to the decoration, the same kind that
                // PurposeLearnMoreVendorItemData reports.
                addItemDecoration(PurposeDecoration(context, setOf(3)))
            }

            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a
            // torn-down view's adapter is not touched.
            viewModel.items.observe(viewLifecycleOwner) { items ->
                adapter.items = items
                // A full refresh that rebinds every row, since no diffing of the old and new lists
                // is done here.
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object
}
