/*
 * Builds the privacy settings binding from an inflated layout by finding the progress bar, the
 * toolbar and the WebView by ID, in that order. The search stops at the first view it cannot find,
 * and the root itself is cast rather than searched.
 */
package privacy.settings

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.PrivacySettingsBinding

internal object ViewBinder : (View) -> PrivacySettingsBinding {
    override fun invoke(view: View): PrivacySettingsBinding {
        // Starts at the progress bar ID because that lookup runs first.
        var id = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar)
        if (progressBar != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                id = R.id.webview
                val webview = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                if (webview != null) {
                    // A root that is not a ConstraintLayout makes this cast throw
                    // ClassCastException.
                    return PrivacySettingsBinding(view as ConstraintLayout, progressBar, toolbar, webview)
                }
            }
        }
        // id now points at the first view that could not be found
        val resourceName = view.resources.getResourceName(id)
        // For example, a layout with a progress bar but no toolbar reports the toolbar's resource
        // name here.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
