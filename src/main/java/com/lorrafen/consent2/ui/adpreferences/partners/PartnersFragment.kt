package com.lorrafen.consent2.ui.adpreferences.partners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.find.the.difference.R

/**
 * The partners screen of the ad preferences, in its plainest form: a titled toolbar whose close
 * button goes back.
 */
internal class PartnersFragment(
    private val factory: PartnersViewModelFactory
) : BaseConsentFragment<PartnersViewModel>(R.layout.eb_consent_screen) {

    override val viewModel by viewModels<PartnersViewModel> { factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPlainToolbar(view, R.string.eb_consent_partners_title) { viewModel.onNavigationClick() }
    }
}
