/*
 * Builds the fragment's view binding from an inflated view by finding the recycler view and
 * toolbar children. If either is missing it fails at once, and the message gives the resource name
 * of that ID. The object is a plain function from View to binding, so it can be passed straight to
 * ViewBindingDelegate.
 */
package consent.purposelearnmore

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import com.google.android.material.appbar.MaterialToolbar
import databinding.EbConsentPurposeLearnMoreFragmentBinding

internal object PurposeLearnMoreBinder : (View) -> EbConsentPurposeLearnMoreFragmentBinding {

    override operator fun invoke(view: View): EbConsentPurposeLearnMoreFragmentBinding {
        val recyclerViewId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, recyclerViewId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(recyclerViewId)))

        val toolbarId = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, toolbarId)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(toolbarId)))

        // The cast requires the layout root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        return EbConsentPurposeLearnMoreFragmentBinding(view as ConstraintLayout, recyclerView, toolbar)
    }
}
