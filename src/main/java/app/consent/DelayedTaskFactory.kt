/*
 * Provides a no-argument task whose branch is chosen by owner. Owner 0 forwards to d8_2.e, owner 1
 * finishes a DelayedTimer, and any other value builds a chain from a VendorListProvider and
 * returns the result of zu.b_2.
 */
package app.consent

import app.common.IndexedFunction
import app.consent.vendorlist.VendorListCallable
import app.consent.vendorlist.VendorListProvider
import app.timer.DelayedTimer
import app.timer.log.TimerLog
import com.ogury.ad.internal.d8_2
import java.util.logging.Level

class DelayedTaskFactory(
    private val argument: Any,
    private val owner: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (owner) {
            0 -> return d8_2.e(
                argument as d8_2,
            )
            1 -> {
                val log = TimerLog.log
                val timer = argument as DelayedTimer
                if (log.isEnabled) {
                    log.delegate.log(Level.CONFIG, "${timer.tag} Timer finish")
                }
                // The pending reference is cleared before the action runs. If the action stores a
                // new pendingTask, it is not wiped out afterwards.
                timer.pendingTask = null
                // A timer whose state is no longer active still logs the finish, but its action is
                // skipped.
                if (timer.state.isActive()) {
                    (timer.action as () -> Any?).invoke()
                }

                return Unit
            }
            else -> {
                val provider = argument as VendorListProvider
                val vendorListSingle = ev.k_2(VendorListCallable(provider))
                val mapper = com.adjust.sdk.e(com.adjust.sdk.d_2(provider, 2), 7)
                val subscribed = ev.m_2(vendorListSingle, mapper).h(pv.a_2.c)
                val filter = com.adjust.sdk.g(IndexedFunction(2), 1)
                return zu.b_2(zu.g(ev.f(subscribed, filter)))
            }
        }
    }
}
