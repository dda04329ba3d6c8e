/*
 * One Function1 class whose constructor type picks one of eight small callbacks. Each case casts p
 * to the type it needs: a state check, a payload wrapper, a boolean negation, billing error
 * logging, taking a pair's first element, a BidMachineFragment conversion, and mapping a rate
 * dialog code to an event name. Any other type logs a region change.
 */
package com.lorrafen.ads

import billing.BillingLog
import com.lorrafen.ads.fragmentation.BidMachineFragment
import common.Payload
import holder.ValueHolder
import region.Region
import sync.SyncLog
import java.util.logging.Level

class CallbackDispatcher(
    val type: Int
) : Function1<@ParameterName("p") Any?, @ParameterName("r") Any?> {

    /**
     * A p of the wrong type for the chosen case throws ClassCastException. Any type outside 0 to 6
     * falls into the region branch.
     */
    override fun invoke(p: Any?): Any? {
        when (type) {
            0 -> {
                val state = p as Int
                // Only state 4 gives true; for example, 3 gives false.
                return state == 4
            }
            1 -> {
                val payload = p as Payload
                return ValueHolder(payload)
            }
            2 -> {
                val flag = p as Boolean
                return !flag
            }
            3 -> {
                val error = p as Throwable
                val log = BillingLog.instance
                val level = Level.SEVERE
                if (log.isEnabled) {
                    // A null message is logged as an empty string, and the throwable is still
                    // attached.
                    val message = error.message ?: ""
                    log.logger.log(level, message, error)
                }
                return Unit
            }
            4 -> {
                // The pair's first element must be a Boolean, or the cast throws.
                val (first) = p as Pair<*, *>
                return first as Boolean
            }
            5 -> return BidMachineFragment.fromBoolean(p as Boolean)
            6 -> {
                // Maps the rate dialog state code to its event name
                return when (p as Int) {
                    1 -> "shown"
                    2 -> "closed"
                    3 -> "rated"
                    4 -> "canceled"
                    else -> "UNKNOWN"
                }
            }
            else -> {
                val region = p as Region
                val log = SyncLog.instance
                val level = Level.CONFIG
                if (log.isEnabled) {
                    log.logger.log(level, "[Sync] region change detected, region=$region")
                }
                return Unit
            }
        }
    }
}
