package com.lorrafen.consent2.ui.consentrequest

import android.os.Bundle
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.text.toSpannable
import app.consent.ConsentActionHandler
import app.consent.request.ConsentPage
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * The consent request screen that the consent flow opens first. viewModelFactoryProducer is
 * called with this fragment on first access to viewModel.
 */
internal class ConsentRequestFragment(
    private val viewModelFactoryProducer: (ConsentRequestFragment) -> ViewModelProvider.Factory
) : consent.request.ConsentRequestFragment() {

    override val viewModel: ConsentRequestViewModel by createViewModelLazy(
        viewModelClass = ConsentRequestViewModel::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = { viewModelFactoryProducer(this) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is ConsentRequestContent) {
                val message = HtmlCompat.fromHtml(state.message, HtmlCompat.FROM_HTML_MODE_LEGACY).toSpannable()
                // A link's address is its action: a tap hands it to the request page's link handler.
                message.getSpans(0, message.length, URLSpan::class.java).forEach {
                    message.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ConsentActionHandler(2, this@ConsentRequestFragment, ConsentPage("consent_request")).invoke(it.url)
                        }
                    }, message.getSpanStart(it), message.getSpanEnd(it), 0)
                    message.removeSpan(it)
                }
                binding.message.text = message
                binding.positiveAction.text = state.positiveAction
            }
        }
    }
}
