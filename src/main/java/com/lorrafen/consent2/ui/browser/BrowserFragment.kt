/*
 * Shows a web page inside a WebView with a toolbar title, a progress bar and an error panel with a
 * retry button, all driven by BrowserViewModel's view state. The WebView client reports finished
 * pages and errors to the view model, which emits a new state. renderView then toggles visibility
 * and, for the loading state, loads the URL, so both the first load and each retry start there.
 * Back presses walk the WebView history before asking the view model to close, and the WebView is
 * cleared and destroyed together with the view.
 */
package com.lorrafen.consent2.ui.browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import backpress.BackPressHandler
import browsernavigation.BrowserNavigator
import com.lorrafen.consent2.databinding.EbConsentBrowserFragmentBinding
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.unity3d.player.R
import systembars.SystemBarsStyler
import util.ResourceProvider
import viewutils.WebViewUtils
import viewutils.viewBinding
import webbrowser.BrowserErrorType
import webbrowser.BrowserViewState
import webbrowser.BrowserWebViewClient

/**
 * Fragment with web content.
 * - Displays loading state by default.
 * - If network connection error is occurred displays relative error and allows user to re-try
 * the load.
 */
internal class BrowserFragment(
    private val navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : BaseConsentFragment<BrowserViewModel>(R.layout.eb_consent_browser_fragment),
    BackPressHandler {

    /**
     * Kept apart from the binding so onDestroyView can clear and destroy the WebView and then drop
     * the reference.
     */
    private var webView: WebView? = null

    private val binding by viewBinding(EbConsentBrowserFragmentBinding::bind)

    override val viewModel by viewModels<BrowserViewModel> {
        // Missing arguments fall back to empty URL and title strings rather than failing.
        BrowserViewModelFactory(
            url = requireArguments().getString(KEY_URL) ?: "",
            screenTitle = requireArguments().getString(KEY_TITLE) ?: "",
            navigator = navigator,
            resourceProvider = resourceProvider
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)

        with(binding) {
            toolbar.apply {
                title = viewModel.screenTitle
                setNavigationOnClickListener {
                    viewModel.onNavigationClick()
                }
            }

            with(errorContent) {
                retryAction.setOnClickListener {
                    viewModel.onRetryClicked()
                }
            }

            with(webview) {
                with(settings) {
                    // Fixed at 100 percent so page text is not scaled.
                    textZoom = 100
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                }

                webViewClient = object : BrowserWebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        viewModel.onPageFinished()
                    }

                    override fun onError(errorType: BrowserErrorType) {
                        viewModel.onError(errorType = errorType)
                    }
                }

                this@BrowserFragment.webView = webview
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            renderView(state)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onPause() {
        // The WebView is paused before the fragment's own pause handling, the reverse of the order
        // used in onResume.
        binding.webview.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        webView?.let {
            WebViewUtils.clear(it, true)
            it.destroy()
        }

        webView = null
        super.onDestroyView()
    }

    private fun renderView(state: BrowserViewState) {
        with(binding) {
            // isInvisible keeps the WebView's layout space while it is hidden, unlike the
            // isVisible used for the progress bar and the error panel.
            webview.isInvisible = state.isWebViewHidden
            progressBar.isVisible = state.isLoading
            errorContent.errorContainer.isVisible = state.hasError

            if (state is BrowserViewState.ErrorState) {
                errorContent.errorMessage.text = state.message
            }

            if (state is BrowserViewState.LoadingState) {
                // Every LoadingState render calls loadUrl, so the initial state and each retry
                // trigger a fresh load of the same URL.
                binding.webview.loadUrl(viewModel.url)
            }
        }
    }

    override fun onBackPressed() {
        with(binding.webview) {
            // Pages navigated inside the WebView are popped first, and only with no history does
            // the view model close the screen.
            if (canGoBack()) {
                goBack()
            } else {
                viewModel.onBackPressed()
            }
        }
    }

    companion object {
        private const val KEY_URL: String = "KEY_URL"
        private const val KEY_TITLE: String = "KEY_TITLE"
    }
}
