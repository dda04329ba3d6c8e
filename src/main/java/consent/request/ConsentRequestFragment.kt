/*
 * Base fragment for consent request screens that forwards clicks to a view model supplied by a
 * subclass. It keeps the up and down scroll indicators in step with the content. Indicators
 * refresh on scroll only between onStart and onStop, and once after the layout that follows each
 * state change.
 */
package consent.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.lorrafen.find.the.difference.R
import consent.databinding.ConsentRequestBinding
import android.text.method.LinkMovementMethod
import systembars.SystemBarsStyler
import ui.base.BaseFragment
import viewbinding.ViewBindingDelegate

internal abstract class ConsentRequestFragment : BaseFragment<BaseConsentRequestViewModel>() {

    val binding by ViewBindingDelegate(this, ConsentRequestBinding::bind, null)

    /**
     * Updates scroll indicators when [NestedScrollView] is scrolled.
     */
    val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        updateScrollIndicators()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.eb_consent_request_fragment, container, false)

    override fun onResume() {
        super.onResume()
        // Reapplies the system bar style each time the screen comes back to the foreground, not
        // only when the view is created.
        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)
    }

    override fun onStart() {
        super.onStart()
        binding.scroll.setOnScrollChangeListener(scrollChangeListener)
    }

    override fun onStop() {
        binding.scroll.stopNestedScroll()
        // The cast selects the NestedScrollView listener overload rather than the View one, which
        // clears the listener set in onStart.
        binding.scroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply config system ui color.
        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)

        // Positive action button.
        binding.positiveAction.setOnClickListener { viewModel.onPositiveActionClick() }

        // Close button.
        binding.toolbar.setNavigationOnClickListener { viewModel.consentRequestCanceled() }

        // Disable message content state saving.
        binding.message.isSaveEnabled = false
        // Makes links inside the message text clickable.
        binding.message.movementMethod = LinkMovementMethod.getInstance()

        // The indicators depend on the size of the new content, which is known only after layout,
        // so the refresh waits for the next layout pass.
        viewModel.state.observe(viewLifecycleOwner) {
            // Refresh scroll indicators once the new content is laid out.
            binding.scroll.addOnLayoutChangeListener(OneShotLayoutListener(this))
        }
    }

    /**
     * Updates scroll indicator state.
     */
    fun updateScrollIndicators() = with(binding) {
        fun View.show(show: Boolean) {
            visibility = if (show) View.VISIBLE else View.GONE
        }

        // The negative direction checks for content above and the positive direction for content
        // below. For example, content that fits entirely gives false for both, which hides both
        // indicators and the extra bottom space.
        val showUpIndicator = scroll.canScrollVertically(-1)
        val showDownIndicator = scroll.canScrollVertically(1)
        scrollIndicatorUp.show(showUpIndicator)
        scrollIndicatorDown.show(showDownIndicator)
        scrollContentBottomExtraSpace.show(showUpIndicator || showDownIndicator)
    }

    abstract val viewModel: BaseConsentRequestViewModel

    override fun viewModel(): BaseConsentRequestViewModel = viewModel
}
