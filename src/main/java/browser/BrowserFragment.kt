/*
 * Shows a configured web page inside a WebView with a toolbar, a loading spinner and an error
 * panel with a retry button. The view model, created with the configured url and title, owns the
 * state; its state LiveData is forwarded through a mediator whose observer switches which of the
 * panel, spinner and web view are visible. A retry sets Loading and fires a reload event that the
 * fragment answers with webview.reload(), while a finished page moves the state to Loaded unless
 * an error is already shown. PDF downloads are handed to an external app, and pause, resume and
 * state saving are passed on to the WebView.
 */
package browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ui.base.BaseFragment
import com.lorrafen.find.the.difference.R
import configuration.AppConfig
import databinding.BrowserFragmentBinding
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import livedata.SourceMerger
import livedata.SourceObserver
import logs.AppLogs
import navigation.BrowserNavigator
import util.ResourceProvider
import systembars.SystemBarsStyler
import toolbar.ToolbarStyler
import viewbinding.ViewBindingDelegate

internal class BrowserFragment(
    private val navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider,
    private val config: AppConfig
) : BaseFragment<BrowserViewModel>(R.layout.eb_consent_browser_fragment) {

    /**
     * Built by BrowserBindingFactory.binder from the fragment's view; when the view is destroyed,
     * BrowserCallbacks.onViewDestroyed clears and destroys the WebView.
     */
    val binding: BrowserFragmentBinding by ViewBindingDelegate(
        this,
        BrowserBindingFactory.binder,
        BrowserCallbacks.onViewDestroyed
    )

    private val viewModel: BrowserViewModel by viewModels {
        viewModelFactory {
            // The initializer runs only when no view model is already stored for this fragment, so
            // url and title are read from config once per view model.
            initializer { BrowserViewModel(config.url, config.title, navigator, resourceProvider) }
        }
    }

    override fun viewModel(): BrowserViewModel = viewModel

    /**
     * The lint suppression covers enabling JavaScript on the WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SystemBarsStyler.applySystemBarsStyle(requireActivity(), null)
        with(binding) {
            toolbar.title = viewModel.title
            toolbar.setNavigationOnClickListener { navigator.onBack() }
            ToolbarStyler.style(toolbar)

            // The button shows the reloading label and spinner at once and sets Loading directly;
            // retryLoad then posts a reload event that the observer at the end of this method
            // turns into webview.reload().
            errorContent.eb_consent_error_content_retryAction.setOnClickListener {
                errorContent.eb_consent_error_content_retryAction.text = resourceProvider.getString(R.string.eb_consent_button_reloading)
                errorContent.eb_consent_error_content_retryProgressBar.show()
                viewModel.mutableState.value = BrowserViewState.Loading
                viewModel.retryLoad()
            }

            // Configure WebView
            webview.settings.apply {
                textZoom = 100
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            // Brings back the page history saved in onSaveInstanceState after the fragment is
            // recreated; a first start loads the link.
            savedInstanceState?.let(webview::restoreState) ?: webview.loadUrl(viewModel.url)

            // A failed load can still end with onPageFinished, so an Error state is kept instead
            // of being replaced by Loaded, which would hide the error panel; the ignored finish is
            // only logged at CONFIG level when logging is enabled.
            webview.webViewClient = object : BrowserWebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    viewModel.mutableState.run {
                        if (value !is BrowserViewState.Error) {
                            value = BrowserViewState.Loaded
                        } else {
                            val log = AppLogs.logger
                            if (log.isEnabled) {
                                log.javaLogger.log(
                                    Level.CONFIG,
                                    "BrowserViewModel can't change state: browser finished load url with error"
                                )
                            }
                        }
                    }
                }
            }

            // Only downloads reported as PDF are acted on; PdfDownloadListener passes their link
            // to openExternalLink.
            webview.setDownloadListener(PdfDownloadListener(this@BrowserFragment))

            // Forward view model state through a mediator bound to the fragment's lifecycle scope
            val source = viewModel.state
            val scope = lifecycleScope
            // The mediator is observed with viewLifecycleOwner, so its observer is removed when
            // the view is destroyed and a recreated view adds a fresh source and observer.
            val mediator = MediatorLiveData<BrowserViewState>()
            val ref = Ref.ObjectRef<Any?>()
            mediator.addSource(source, SourceObserver(SourceMerger(ref, mediator, source, scope)))
            // Error keeps the WebView's visibility unchanged and only hides the spinner, while
            // Loading hides the WebView and Loaded shows it; any other state type leaves the
            // screen untouched.
            mediator.observe(viewLifecycleOwner) { viewState ->
                when (viewState) {
                    is BrowserViewState.Error -> {
                        errorContent.eb_consent_error_content_retryAction.text = resourceProvider.getString(R.string.eb_consent_button_reload)
                        errorContent.eb_consent_error_content_retryProgressBar.hide()
                        errorContent.eb_consent_error_content_errorMessage.text = viewState.message
                        errorContent.eb_consent_error_content_eb_consent_errorContent.isVisible = true
                        progressBar.isVisible = false
                    }
                    BrowserViewState.Loaded -> {
                        errorContent.eb_consent_error_content_eb_consent_errorContent.isVisible = false
                        progressBar.isVisible = false
                        webview.isVisible = true
                    }
                    BrowserViewState.Loading -> {
                        errorContent.eb_consent_error_content_retryAction.text = resourceProvider.getString(R.string.eb_consent_button_reloading)
                        errorContent.eb_consent_error_content_retryProgressBar.show()
                        errorContent.eb_consent_error_content_eb_consent_errorContent.isVisible = false
                        progressBar.isVisible = true
                        webview.isVisible = false
                    }
                    else -> Unit
                }
            }

            // reloadTrigger is set with postValue, so several retries posted before delivery
            // collapse into a single reload.
            viewModel.reloadEvents.observe(viewLifecycleOwner) { webview.reload() }
        }
    }

    /** Open [url] in an external app */
    fun openExternalLink(url: String) {
        // Any exception from starting the activity, such as no app handling ACTION_VIEW for the
        // link, goes to onFailure, which calls showError with NO_EXTERNAL_APP_FOUND and so shows
        // the failed-to-open message. On success an ErrorState is re-emitted as an Error with the
        // same type and message, and any other state becomes Loaded.
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
            // Update the state once the external app was launched
            .onSuccess {
                viewModel.mutableState.run {
                    val state = value
                    if (state is BrowserViewState.ErrorState) {
                        value = BrowserViewState.Error(state.errorType, state.message)
                    } else {
                        value = BrowserViewState.Loaded
                    }
                }
            }
            // If no external app can be launched
            .onFailure { viewModel.showError(BrowserErrorType.NO_EXTERNAL_APP_FOUND) }
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onPause() {
        binding.webview.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState can run when the fragment has no view, for example while it sits on
        // the back stack, and the binding is only available while a view exists.
        if (view != null) binding.webview.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
