package purposes

import melrano.MelraNoEvent
import consent.melrano.ConsentStatus
import android.content.DialogInterface
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * Dialog counterpart of MelraNoSaveListener. It runs the same Firebase consent check but sends no
 * analytics event.
 */
class MelraNoExitListener(
    val fragment: MelraNoFragment
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        val viewModel = fragment.getViewModel()
        viewModel.run {
            val consentState = consentState
            val previous = consentState
                .analyticsFlags
                ?.get(AnalyticsData.FIREBASE)
                ?: false
            val current = (consentState
                .getAnalyticsConsent()[AnalyticsData.FIREBASE]
                    as Boolean?)
            // Sticky: once true, this line keeps it true.
            ConsentStatus.firebaseConsentGiven = ConsentStatus.firebaseConsentGiven || previous

            val unchanged = previous == current
            // Exits unless consent was once given and the current value is now changing to
            // something other than true.
            if (ConsentStatus.firebaseConsentGiven &&
                current != true &&
                !unchanged
            ) {
                if (partnersEnabled) {
                    partnersView
                    saveAction.postValue(MelraNoEvent.Granted)
                }
            } else {
                exit()
            }
        }
    }
}
