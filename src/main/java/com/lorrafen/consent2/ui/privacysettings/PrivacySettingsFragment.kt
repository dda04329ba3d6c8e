package com.lorrafen.consent2.ui.privacysettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.find.the.difference.R

/**
 * The privacy settings screen of the consent flow, in its plainest form: a titled toolbar whose
 * close button ends it.
 */
internal class PrivacySettingsFragment(
    private val factory: PrivacySettingsViewModelFactory
) : BaseConsentFragment<PrivacySettingsViewModel>(R.layout.eb_consent_screen) {

    override val viewModel by viewModels<PrivacySettingsViewModel> { factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPlainToolbar(view, R.string.eb_consent_privacy_settings_title) { viewModel.onNavigationClick() }
    }
}
