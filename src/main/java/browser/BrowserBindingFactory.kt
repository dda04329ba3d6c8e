/*
 * Builds a BrowserFragmentBinding from an already inflated browser fragment view by looking up
 * each required child by ID and failing at once when one is absent. The error panel is resolved
 * first, its three children are searched only inside it, and they are wrapped in a nested
 * ErrorContentBinding. The progress bar, toolbar and web view are then looked up from the root
 * view. The class keeps no state, so the one companion instance can serve every call.
 */
package browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.BrowserFragmentBinding
import databinding.ErrorContentBinding

internal class BrowserBindingFactory : (View) -> BrowserFragmentBinding {

    override fun invoke(view: View): BrowserFragmentBinding {
        // The error panel must be a ConstraintLayout; a view of another type with this ID fails
        // the cast with a ClassCastException rather than reaching the null check.
        val eb_consent_error_content_eb_consent_error_content = (ViewBindings.findChildViewById<View>(view, R.id.errorContent)
            ?: throw view.missingView(R.id.errorContent)) as ConstraintLayout
        // Searching from the panel rather than the root limits these three IDs to views inside the
        // error panel.
        val eb_consent_error_content_errorMessage = ViewBindings.findChildViewById<TextView>(eb_consent_error_content_eb_consent_error_content, R.id.errorMessage)
            ?: throw eb_consent_error_content_eb_consent_error_content.missingView(R.id.errorMessage)
        val eb_consent_error_content_retryAction = ViewBindings.findChildViewById<Button>(eb_consent_error_content_eb_consent_error_content, R.id.retryAction)
            ?: throw eb_consent_error_content_eb_consent_error_content.missingView(R.id.retryAction)
        val eb_consent_error_content_retryProgressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(eb_consent_error_content_eb_consent_error_content, R.id.retryProgressBar)
            ?: throw eb_consent_error_content_eb_consent_error_content.missingView(R.id.retryProgressBar)
        // The panel view is passed as both the first and second constructor argument, followed by
        // the message, button and spinner in that order.
        val eb_consent_error_content_eb_consent_error_content_binding = ErrorContentBinding(
            eb_consent_error_content_eb_consent_error_content,
            eb_consent_error_content_eb_consent_error_content,
            eb_consent_error_content_errorMessage,
            eb_consent_error_content_retryAction,
            eb_consent_error_content_retryProgressBar
        )
        val eb_consent_browser_fragment_progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar)
            ?: throw view.missingView(R.id.progressBar)
        val eb_consent_browser_fragment_toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw view.missingView(R.id.toolbar)
        val eb_consent_browser_fragment_webview = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
            ?: throw view.missingView(R.id.webview)
        // The root itself must be a ConstraintLayout, or this cast throws after all child lookups
        // have already succeeded.
        return BrowserFragmentBinding(
            view as ConstraintLayout,
            eb_consent_error_content_eb_consent_error_content_binding,
            eb_consent_browser_fragment_progressBar,
            eb_consent_browser_fragment_toolbar,
            eb_consent_browser_fragment_webview
        )
    }

    /**
     * getResourceName turns the numeric ID into its package:type/entry name, so the exception
     * names the missing view instead of showing a bare integer.
     */
    private fun View.missingView(id: Int): NullPointerException {
        val name = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $name")
    }

    companion object {
        internal val binder = BrowserBindingFactory()
    }
}
