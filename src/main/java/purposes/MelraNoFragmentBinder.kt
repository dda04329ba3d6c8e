/*
 * Builds AdPrefsFragmentBinding from the fragment's root view by looking up each required view in
 * a fixed order. The buttons panel comes first, and its two buttons are looked up inside it to
 * form a nested ButtonsPanelBinding. The first view it cannot find ends the build with a
 * NullPointerException that names that view's resource.
 */
package purposes

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.AdPrefsFragmentBinding
import databinding.ButtonsPanelBinding

object MelraNoFragmentBinder :
    Function1<View, AdPrefsFragmentBinding> {

    override fun invoke(
        root: View
    ): AdPrefsFragmentBinding {
        // Id of the first view that could not be found, reported in the exceptions below
        var missingId = R.id.buttonsPanelContent
        // The panel is looked up under root, and its buttons are looked up under the panel.
        val buttonsPanel = ViewBindings.findChildViewById<View>(root, R.id.buttonsPanelContent)
        if (buttonsPanel != null) {
            // The buttons have their own tracker because their error is built from
            // buttonsPanel.resources.
            var missingButtonId = R.id.acceptAllAndExit
            val acceptAllAndExit =
                ViewBindings.findChildViewById<View>(buttonsPanel, R.id.acceptAllAndExit)
            if (acceptAllAndExit != null) {
                missingButtonId = R.id.saveAndExit
                val saveAndExit =
                    ViewBindings.findChildViewById<View>(buttonsPanel, R.id.saveAndExit)
                if (saveAndExit != null) {
                    // Throws ClassCastException if the panel is not a ConstraintLayout.
                    val buttonsPanelBinding = ButtonsPanelBinding(
                        buttonsPanel as ConstraintLayout,
                        acceptAllAndExit,
                        saveAndExit
                    )
                    // missingId moves forward just before each lookup, so the throw names the view
                    // that failed. For example, if the list is found but progressBar is not, the
                    // message names R.id.progressBar.
                    missingId = R.id.list
                    val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list)
                    if (list != null) {
                        missingId = R.id.progressBar
                        val progressBar =
                            ViewBindings.findChildViewById<CircularProgressIndicator>(root, R.id.progressBar)
                        if (progressBar != null) {
                            missingId = R.id.progressBarGuideline
                            // The guideline is only checked for presence and is not stored in the
                            // binding.
                            if (ViewBindings.findChildViewById<Guideline>(root, R.id.progressBarGuideline) != null) {
                                missingId = R.id.toolbar
                                val toolbar =
                                    ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
                                if (toolbar != null) {
                                    return AdPrefsFragmentBinding(
                                        root as ConstraintLayout,
                                        buttonsPanelBinding,
                                        list,
                                        progressBar,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                    // Reached when any lookup after the buttons panel fails.
                    throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(missingId)
                    )
                }
            }
            // Reached when acceptAllAndExit or saveAndExit is missing.
            throw NullPointerException(
                "Missing required view with ID: " + buttonsPanel.resources.getResourceName(missingButtonId)
            )
        }
        // Reached only when the panel itself is missing, while missingId still holds its first
        // value.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }
}
