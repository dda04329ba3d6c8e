/*
 * Builds the consent flow's fragments by hand, so each one gets constructor arguments taken from
 * the shared Consent object, its router and its components. The fragment manager hands over a
 * class name, and instantiate matches it against six known fragment classes. For a match it builds
 * a fresh fragment with new navigator, analytics and factory wrappers; every other name goes to
 * the default FragmentFactory lookup. Because these fragments take constructor arguments, the
 * factory has to be set on a fragment manager before that manager recreates any of them, for
 * example after a configuration change.
 */
package com.lorrafen.consent2.ui.consent

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import melrano.partners.PartnersViewModelFactory
import melrano.navigation.PartnersView
import purposes.MelraNoFragment
import app.consent2.ConsentCallback
import adprefsdeps.MelraNoDeps
import lat.LatProvider
import reporting.AdPrefsReporter
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreFragment
import com.lorrafen.consent2.ui.adpreferences.purposelearnmore.PurposeLearnMoreViewModelFactory
import com.lorrafen.consent2.ui.browser.BrowserFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestFragment
import com.lorrafen.consent2.ui.consentrequest.ConsentRequestViewModelFactory
import com.lorrafen.analytics.Analytics
import u7.Consent
import consent.logger.ConsentLogger
import n8.ConsentLoggerImpl
import p8.PurposesNavigator
import c9.ConsentRequestNavigatorImpl
import b9.ConsentRequestAnalyticsImpl
import x8.BrowserNavigatorImpl
import configuration.AppConfig
import com.lorrafen.find.the.difference.R
import privacy.settings.PrivacySettingsFragment
import app.ads.AdIdentityManager
import consent2.AppliesProperty
import consent2.CcpaConsentProperty
import consent2.CompositeProperties
import consent2.EasyConsentProperty
import consent2.GdprConsentProperty
import consent2.LimitAdProperty
import consent3.ConsentStatusReporter

internal class ConsentFragmentFactory(
    private val context: Context,
    private val consent: Consent,
    private val analytics: Analytics,
) : FragmentFactory() {

    private val melraNoLogger: ConsentLogger = ConsentLoggerImpl(consent.api(), analytics)

    /**
     * A getter, not a stored value: each access reads consent.components.consentManager again, so
     * fragments built later see whatever manager the components hold at that moment.
     */
    private val consentManager get() = consent.components.consentManager

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Each branch compares against Class.name, the fully qualified name the fragment manager
        // passes in, and nothing is cached, so every call returns a new instance.
        return when (className) {
            ConsentRequestFragment::class.java.name -> {
                // The lambda defers building the view-model factory until the fragment supplies
                // its argument, which becomes the factory's first parameter.
                ConsentRequestFragment {
                    ConsentRequestViewModelFactory(
                        it,
                        ConsentRequestNavigatorImpl(consent.router),
                        consent.components.consentManager,
                        ConsentRequestAnalyticsImpl(consent.api(), analytics),
                        consent.components.resourceProvider
                    )
                }
            }
            BrowserFragment::class.java.name -> {
                BrowserFragment(
                    navigator = BrowserNavigatorImpl(consent.router),
                    resourceProvider = consent.components.resourceProvider
                )
            }
            PrivacySettingsFragment::class.java.name -> {
                // The URL and title are read from string resources when the fragment is created,
                // so they follow the resources of the context this factory holds.
                PrivacySettingsFragment(
                    storage = consent.components.consentStorage,
                    appConfig = AppConfig(
                        url = context.getString(R.string.eb_consent_privacy_settings_url),
                        title = context.getString(R.string.eb_consent_privacy_settings_title)
                    )
                )
            }
            MelraNoFragment::class.java.name -> {
                // ConsentCallback case 1 builds its view model from these deps.
                MelraNoFragment(
                    ConsentCallback(
                        MelraNoDeps(
                            MelraNoDeps.Repository(
                                MelraNoDeps.Module(consentManager.consentController, consent.components.resourceProvider, LatProvider()),
                                consentManager.vendorListSource
                            ),
                            AdPrefsReporter(analytics, AdPrefsReporter.CommonParams(emptyMap())),
                            analytics
                        ),
                        1
                    )
                )
            }
            PartnersFragment::class.java.name -> {
                // The status reporter groups five properties. One is the ad-ID state from the
                // AdIdentityManager instance for this context, and the other four come from the
                // consent manager's region detector, GDPR status, GDPR info source and ad-ID
                // source.
                PartnersFragment(
                    factory = PartnersViewModelFactory(
                        PartnersView(consent.router),
                        consent.components.resourceProvider,
                        ConsentStatusReporter(
                            CompositeProperties(
                                LimitAdProperty(tf.AdIdSource(AdIdentityManager.getInstance(context))),
                                AppliesProperty(consentManager.regionDetector),
                                EasyConsentProperty(consentManager.gdprStatus),
                                GdprConsentProperty(consentManager.gdprInfoSource),
                                CcpaConsentProperty(consentManager.adIdSource)
                            )
                        ),
                        consentManager.consentController.melraNoState
                    )
                )
            }
            PurposeLearnMoreFragment::class.java.name -> {
                // As with the consent request screen, the producer runs later and takes
                // purposeData from its argument, so the factory is built from whatever the
                // fragment passes in rather than here.
                PurposeLearnMoreFragment(viewModelFactoryProducer = {
                    PurposeLearnMoreViewModelFactory(
                        PurposesNavigator(consent.router),
                        it.purposeData
                    )
                })

            }
            else -> super.instantiate(classLoader, className)
        }
    }

}
