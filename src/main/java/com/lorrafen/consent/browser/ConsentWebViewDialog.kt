/*
 * Shows a frameless dialog that loads a URL from its arguments into a web view. showUrl puts the
 * URL in the argument bundle and shows the fragment. onCreate fixes the style and blocks
 * cancelling, onCreateDialog adds back-key handling, and onViewCreated wires the close button and
 * loads the page.
 */
package com.lorrafen.consent.browser

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lorrafen.consent.R

class ConsentWebViewDialog : DialogFragment() {

    /**
     * Read from the arguments on each access; requireArguments throws if no bundle was set, and a
     * missing key gives an empty string.
     */
    private val url: String
        get() = requireArguments().getString(paramUrl) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog itself cannot be cancelled, so the key listener below decides what back does.
        isCancelable = false
        retainInstance = true
        setStyle(STYLE_NO_FRAME, R.style.WebViewDialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.eb_consent_webview_dialog, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back navigates inside the web view history before closing the dialog
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on key up makes one press step back once; returning true consumes
                // the event.
                return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // The web view is looked up through the dialog because the content view is
                    // attached after this method returns.
                    if (dialog.findViewById<WebView>(R.id.webview).canGoBack()) {
                        dialog.findViewById<WebView>(R.id.webview).goBack()
                    } else {
                        dialogInterface.dismiss()
                    }
                    true
                } else false
            }
        })
        return dialog
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.btnCloseCross).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        val webView = requireView().findViewById<WebView>(R.id.webview)
        // Keeps page text at 100% whatever the system font scale.
        webView.settings.textZoom = 100
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // Returning false from both overloads keeps every link inside this web view; the String
        // overload serves older platform levels.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                return false
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                return false
            }
        }
        webView.loadUrl(url)
    }

    override fun onDestroyView() {
        // Clearing the message keeps the dialog's teardown with the view from sending a dismiss
        // callback to this retained fragment.
        if (retainInstance && dialog != null) {
            dialog?.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    companion object {

        const val paramUrl = "url"

        @JvmStatic
        fun showUrl(fragmentManager: FragmentManager, url: String): ConsentWebViewDialog {
            val dialog = ConsentWebViewDialog()
            val bundle = Bundle()
            bundle.putString(paramUrl, url)
            dialog.arguments = bundle
            // The simple class name serves as the fragment tag.
            dialog.show(fragmentManager, ConsentWebViewDialog::class.java.simpleName)
            return dialog
        }
    }
}
