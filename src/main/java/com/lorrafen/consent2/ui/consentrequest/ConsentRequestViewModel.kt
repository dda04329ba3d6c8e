package com.lorrafen.consent2.ui.consentrequest

import billing.product.EasyConsentState
import androidx.lifecycle.SavedStateHandle
import com.lorrafen.find.the.difference.R
import consent.logger.ConsentLogger
import gdpr.GdprConsentState
import consent.manager.ConsentManager
import consent.navigation.ConsentRequestNavigator
import consent.request.BaseConsentRequestViewModel
import consent.request.ConsentRequestState
import util.ResourceProvider

/** The texts that the consent request screen shows. */
internal class ConsentRequestContent(
    val message: String,
    val positiveAction: String,
) : ConsentRequestState()

/**
 * The consent request: accepting gives the final consent, whose FINISH step closes the screen;
 * the close button leaves it.
 */
internal class ConsentRequestViewModel(
    navigator: ConsentRequestNavigator,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentLogger,
    savedState: SavedStateHandle,
) : BaseConsentRequestViewModel(navigator, resourceProvider, consentManager, consentLogger, savedState) {

    init {
        stateLiveData.value = ConsentRequestContent(
            message = resourceProvider.getString(R.string.eb_consent_request_message),
            positiveAction = resourceProvider.getString(R.string.eb_consent_request_accept),
        )
    }

    /** Accepting accepts all: the easy consent, the e-privacy consent and the GDPR consent. */
    override fun onPositiveActionClick() {
        consentManager.gdprStatus.state = EasyConsentState.ACCEPTED
        consentManager.getPrivacyConsent().acceptAll()
        // Ad preferences saved before are dropped with their partners: the consent migration gives the
        // accepted state its record on the loaded list, as it does when none was saved.
        consentManager.consentController.config.update(GdprConsentState.ACCEPTED, vendorListStateInfo = null, adsPartnerListStateInfo = null)
        consentManager.finishConsent()
    }

    override fun consentRequestCanceled() {
        navigator.close()
    }
}
