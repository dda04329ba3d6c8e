package com.lorrafen.consent2.ui.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lorrafen.find.the.difference.R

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

    /** The plain screen's (eb_consent_screen) toolbar: [title], and a close button that runs [onClose]. */
    protected fun setUpPlainToolbar(view: View, @StringRes title: Int, onClose: () -> Unit) {
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(title)
            setNavigationOnClickListener { onClose() }
        }
    }
}
