package purposes

import consent.melrano.ConsentStatus
import consent.melrano.FirebaseDenial
import android.view.View
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import reporting.AdPrefsReporter

class MelraNoSaveListener(
    val fragment: MelraNoFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel()
        // The list must hold an MelraNoHeaderData. If it does not, the cast below throws on null.
        val headerItem = viewModel.items.run {
            firstOrNull { it is MelraNoHeaderData }
        }

        val consentDescribed =
            (headerItem as MelraNoHeaderData).state
        val reporter = viewModel.reporter
        reporter.run {
            // The save action is reported before any consent handling or exit.
            val event = Event.Builder("gdpr_ads_preferences_action")
            commonParams.applyTo(event)
            event["action"] = "save_and_exit"
            event["state"] = AdPrefsReporter.describeConsent(consentDescribed)
            event.build().send(analytics)
        }

        viewModel.run {
            val consentState = consentState
            // A missing flag map or a missing Firebase entry counts as not granted before.
            val previous = consentState
                .analyticsFlags
                ?.get(AnalyticsData.FIREBASE)
                ?: false
            val current = (consentState
                .analyticsConsent[AnalyticsData.FIREBASE]
                    as Boolean?)
            // Once Firebase consent has been given, this flag is only ever set and never cleared
            // here.
            FirebaseDenial.denied = FirebaseDenial.denied || previous

            val unchanged = previous == current
            // Granted is posted only when consent was given at some point and now moves to false
            // or null, and only in the consent flow (partners enabled). Every other case exits.
            if (FirebaseDenial.denied &&
                current != true &&
                !unchanged
            ) {
                if (partnersEnabled) {
                    partnersView
                    saveAction.postValue(ConsentStatus.Granted)
                } else {
                    exit()
                }
            } else {
                exit()
            }
        }
    }
}
