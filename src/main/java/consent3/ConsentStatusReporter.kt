/*
 * Reporter built on the base consent reporter with the composite consent properties and the
 * analytics manager; describeConsent turns a nullable consent flag into a label for all three
 * cases.
 */
package consent3

import app.analytics2.AnalyticsManager
import consent2.CompositeProperties
import consentreport.BaseConsentReporter

internal class ConsentStatusReporter(
    val consentInfoProvider: CompositeProperties
) : BaseConsentReporter(consentInfoProvider, AnalyticsManager) {

    val dispatcher = AnalyticsManager

    companion object {
        @JvmStatic
        fun describeConsent(consent: Boolean?): String = when (consent) {
            true -> "all accepted"
            false -> "all rejected"
            null -> "partial"
        }
    }
}
