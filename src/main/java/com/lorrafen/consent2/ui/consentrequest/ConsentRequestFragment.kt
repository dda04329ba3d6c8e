package com.lorrafen.consent2.ui.consentrequest

import android.os.Bundle
import android.view.View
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
                binding.message.text = state.message
                binding.positiveAction.text = state.positiveAction
            }
        }
    }
}
