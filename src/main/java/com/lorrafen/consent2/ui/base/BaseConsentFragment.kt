package com.lorrafen.consent2.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A consent screen with its view model. Its navigator is ready once the screen is resumed.
 */
internal abstract class BaseConsentFragment<VM : BaseConsentViewModel<*>>(@LayoutRes layoutId: Int) :
    Fragment(layoutId) {

    abstract val viewModel: VM

    override fun onResume() {
        super.onResume()
        viewModel.onFragmentResumed()
    }
}
