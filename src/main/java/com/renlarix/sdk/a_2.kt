/*
 * A function object dispatches on the integer a chosen at construction. Each case casts b and the
 * argument to the types it expects, so a mismatched pairing throws ClassCastException only when
 * invoke runs. Cases 0, 2 and 4 return a result, and the others run side effects and fall through
 * to return Unit.
 */
package com.renlarix.sdk

import com.applovin.impl.ra_2
import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import com.renlarix.sdk.exception.BaseError
import com.ogury.ad.internal.g4_2
import connectivity.NetworkProvider
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import eventstore.EventRepository
import org.json.JSONArray
import prefs.AdPrefsCancelListener
import purposes.MelraNoExitListener
import purposes.MelraNoFragment
import prefs.AdPrefsRetryListener
import consent.melrano.ConsentStatus
import java.util.logging.Level

/** Runs one of several callbacks, selected by [a], against [b]. */
class a_2(@JvmField val b: Any?, @JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> return AdController.f(b as AdController, p1 as BaseError)
            1 -> {
                val status = p1 as ConsentStatus
                val fragment = b as MelraNoFragment

                // requireContext throws if the fragment is not attached. Granted offers two
                // buttons. Unknown and Denied dialogs cannot be cancelled, so the user must press
                // their single button.
                if (status == ConsentStatus.Granted) {
                    AlertDialogBuilder(fragment.requireContext())
                        .setTitle(2131951805)
                        .setMessage(2131951804)
                        .setPositiveButton(2131951756, MelraNoExitListener(fragment))
                        .setNegativeButton(2131951754, AdPrefsCancelListener(fragment))
                        .show()
                } else if (status == ConsentStatus.Unknown) {
                    AlertDialogBuilder(fragment.requireContext())
                        .setCancelable(false)
                        .setTitle(2131951765)
                        .setMessage(2131951803)
                        .setPositiveButton(2131951755, ra_2(fragment, 1))
                        .show()
                } else if (status == ConsentStatus.Denied) {
                    AlertDialogBuilder(fragment.requireContext())
                        .setCancelable(false)
                        .setTitle(2131951801)
                        .setMessage(2131951800)
                        .setPositiveButton(2131951755, AdPrefsRetryListener(fragment))
                        .show()
                } else {
                    // This is reached only if ConsentStatus holds a value other than these three.
                    throw NoWhenBranchMatchedException()
                }
            }
            2 -> return g4_2.a(b as g4_2, p1 as JSONArray)
            // The save result is discarded, and the caller gets Unit.
            3 -> (b as EventRepository).save(p1 as String, false)
            4 -> return (b as NetworkProvider).networkInfo.isNetworkAvailable
            else -> {
                // The cast only checks the argument's type, and a null passes; the value is then
                // unused. This case only logs, and nothing here schedules a delay.
                p1 as Int?
                // The batch controller's background trigger (BatchSendEventControllerImpl; its
                // second copy, analytics.events.BatchEventManager, is out of the build).
                (b as BatchSendEventControllerImpl).logger.d("[BATCH] Background trigger received, delaying")
            }
        }
        // Every case that does not return directly ends here.
        return Unit
    }
}
