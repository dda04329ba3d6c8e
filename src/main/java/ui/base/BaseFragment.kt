/*
 * Fragment base that marks its view model's navigation as pending on each resume and flushes it on
 * back press; the back callback is tied to the view lifecycle and, while enabled, takes the back
 * press in place of the default handling.
 */
package ui.base

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

abstract class BaseFragment<ViewModelT : BaseViewModel<*>> : Fragment {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    abstract fun viewModel(): ViewModelT

    override fun onResume() {
        super.onResume()
        viewModel().pendingNavigation = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel().flushPendingNavigation()
        }
    }
}
