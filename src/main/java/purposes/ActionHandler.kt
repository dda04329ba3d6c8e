/*
 * Packs several unrelated one-argument callbacks into one function object, choosing the action by
 * kind. Kinds 0 to 5 each cast target to a fixed type and any other kind formats a collection
 * element, so a target of the wrong type throws ClassCastException.
 */
package purposes

import android.view.View
import battery.BatteryListener
import batterylog.BatteryLog
import collections.BaseCollection
import app.consent2.ConsentManager
import consentlog.ConsentLog
import privacy.EPrivacyState
import events.EventRepository
import keys.Key
import vendorlist.VendorListManager
import java.util.logging.Level

/**
 * Function shared by several callers; [kind] selects the action performed on [target].
 */
class ActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Ignores p1 and returns true only when the stored state is exactly ACCEPTED.
        1 -> (target as ConsentManager).consentStore.state == EPrivacyState.ACCEPTED
        2 -> {
            (target as EventRepository).emitter.onError(p1 as Throwable)
            Unit
        }
        3 -> {
            val error = p1 as Throwable
            val log = ConsentLog
            if (log.isEnabled) {
                val message = "[VendorList] Error on vendor list refresh: " + error.message
                log.logger.log(Level.WARNING, message)
            }
            (target as VendorListManager).refreshState.reset()
            Unit
        }
        5 -> {
            // Unlike kind 0, a null value is allowed here and is logged and passed on as null.
            val isCharging = p1 as Boolean?
            val log = BatteryLog
            if (log.enabled) {
                log.logger.log(Level.INFO, "Battery isCharging: $isCharging")
            }
            (target as BatteryListener).chargingState.update(isCharging)
            Unit
        }
        // The order of branches does not matter here, because each branch matches one exact kind.
        4 -> (p1 as Key) == (target as Key)
        0 -> {
            val progressBar: View = (target as MelraNoFragment).binding.progressBar
            // p1 must be a non-null Boolean, since a null cast throws. True shows the bar and
            // false removes it from layout.
            progressBar.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
            Unit
        }
        else -> BaseCollection.elementToString(target as BaseCollection, p1)
    }
}
