package com.lorrafen.consent2.ui.privacysettings

import app.navigation.Dismissal
import com.lorrafen.consent2.ui.base.BaseConsentViewModel

/** The privacy settings screen: closing it ends its work ([onFinish]) and goes back. */
internal class PrivacySettingsViewModel(
    navigator: Dismissal,
    private val onFinish: () -> Unit,
) : BaseConsentViewModel<Dismissal>(navigator) {

    fun onNavigationClick() = withNavigator {
        onFinish()
        execute()
    }
}
