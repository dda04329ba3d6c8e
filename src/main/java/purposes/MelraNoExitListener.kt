/*
 * Handles a dialog button by re-checking Firebase analytics consent on the fragment's view model.
 * It compares the stored flag with the current choice and keeps any earlier grant in
 * FirebaseDenial.denied. It then either posts a Granted save action or exits.
 */
package purposes

import consent.melrano.ConsentStatus
import consent.melrano.FirebaseDenial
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
        val viewModel = fragment.viewModel()
        viewModel.run {
            val consentState = consentState
            val previous = consentState
                .analyticsFlags
                ?.get(AnalyticsData.FIREBASE)
                ?: false
            // The current choice can be null when none is recorded.
            val current = (consentState
                .analyticsConsent[AnalyticsData.FIREBASE]
                    as Boolean?)
            // Once a stored grant sets denied, it stays true for every later click.
            FirebaseDenial.denied = FirebaseDenial.denied || previous

            // The stored flag defaults to false, so false against a null current choice counts as
            // a change.
            val unchanged = previous == current
            // When all three conditions hold, Granted is posted if partners are enabled. exit runs
            // only in the else branch.
            if (FirebaseDenial.denied &&
                current != true &&
                !unchanged
            ) {
                if (partnersEnabled) {
                    partnersView
                    saveAction.postValue(ConsentStatus.Granted)
                }
            } else {
                exit()
            }
        }
    }
}
