/*
 * Shows the privacy settings page in a WebView whose requests carry headers prepared by
 * PrivacySettingsViewModel. The view model publishes a URL-and-headers pair, which the fragment
 * loads. When the page finishes, the view model's load timeout is cancelled and the state moves to
 * Loaded, unless an error was already recorded. The progress bar is visible in every state except
 * Loaded, and the WebView is paused and resumed along with the fragment.
 */
package privacy.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ui.base.BaseFragment
import com.lorrafen.find.the.difference.R
import configuration.AppConfig
import consentlog.ConsentLog
import databinding.PrivacySettingsBinding
import java.util.logging.Level
import lifecycle.LifecycleWrapper
import lifecycle.WrappedLifecycleOwner
import region.RegionConfigHolder
import systembars.SystemBarsStyler
import toolbar.ToolbarStyler
import viewbinding.ViewBindingDelegate

class PrivacySettingsFragment(
    private val storage: RegionConfigHolder,
    private val appConfig: AppConfig,
) : BaseFragment<PrivacySettingsViewModel>(R.layout.eb_consent_privacy_settings_fragment) {

    /**
     * Views are bound through ViewBinder, which throws if the progress bar, toolbar or WebView is
     * absent from the layout.
     */
    private val bindingDelegate = ViewBindingDelegate(this, ViewBinder) {}
    private val binding: PrivacySettingsBinding get() = bindingDelegate.getValue(this, ::binding)

    /**
     * If it is showing, it is dismissed each time a new page request is published.
     */
    private var consentDialog: AlertDialog? = null

    /**
     * The factory calls requireActivity, so the view model can only be created while the fragment
     * is attached.
     */
    val viewModel by viewModels<PrivacySettingsViewModel> {
        PrivacySettingsViewModel.Factory(
            activity = requireActivity(),
            storage = storage,
            appConfig = appConfig
        )
    }

    override fun viewModel(): PrivacySettingsViewModel = viewModel

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's pausable work in step with the fragment's lifecycle.
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        ToolbarStyler.style(binding.toolbar)
        binding.webview.settings.apply {
            // Caching is off, so each load fetches the page again with the current headers.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }
        binding.webview.webViewClient = object : PrivacySettingsWebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val model = viewModel
                // the page arrived, so the load timeout is no longer needed
                model.loadTimeoutJob?.cancel(null)
                val state = model.mutableWebViewState
                // An error recorded before the page finished takes priority: the state stays Error
                // and the conflict is only logged.
                if (state.value !is WebViewState.Error) {
                    state.value = WebViewState.Loaded
                } else {
                    val writer = ConsentLog.log
                    // The log line is written only when the consent log is enabled.
                    if (writer.isEnabled) {
                        writer.logger.log(
                            Level.CONFIG,
                            "PrivacySettingsViewModel can't change state: browser finished load url with error"
                        )
                    }
                }
            }
        }
        viewModel.webViewState.observe(viewLifecycleOwner) { state ->
            binding.progressBar.isVisible = state !is WebViewState.Loaded
        }
        // The pair is destructured into URL and headers, and each published request reloads the
        // WebView with those headers.
        viewModel.pageRequest.observe(viewLifecycleOwner) { (url, headers) ->
            binding.webview.loadUrl(url, headers)
        }
        // A second observer, through the wrapped lifecycle owner, closes a showing consent dialog
        // whenever a request arrives.
        viewModel.pageRequest.observe(WrappedLifecycleOwner(LifecycleWrapper(viewLifecycleOwner))) {
            consentDialog?.takeIf { it.isShowing }?.dismiss()
        }
        viewModel.gdprQueueEvents.observe(viewLifecycleOwner) {
        }
        viewModel.statusQueueEvent.observe(viewLifecycleOwner) {

        }
    }

    companion object
}
