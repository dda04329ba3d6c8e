/*
 * Runs one of five no-argument actions, chosen by the fixed case number, against target and
 * returns what that action yields. One branch ends a swap timer. Another wires repository states
 * into a fresh shared flow and hands that flow back. The others delegate to a provider or to
 * another class's helper.
 */
package androidx.room

import com.ogury.ad.internal.d8_2
import flows.EachFlow
import flows.FlowLauncher
import flows.SharedFlowFactory
import java.util.logging.Level
import providers.ValueProvider
import scopes.AppScopes
import state.StateFilterFlow
import state.StateMapFlow
import state.StateRepository
import swap.SwapTimerController
import swaplog.SwapLog

/**
 * Runs one of several no-argument callbacks, chosen by [caseIndex], against [target].
 */
class f(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 ->
                InvalidationTracker.c(target as InvalidationTracker)
            1 ->
                d8_2.k(target as d8_2)
            2 -> {
                val log = SwapLog.INSTANCE
                if (log.enabled) {
                    log.delegate.log(Level.CONFIG, "[Swap] Timer finish")
                }

                val controller = target as SwapTimerController
                // The timer is cleared before onFinish runs, so a timer that onFinish starts is
                // not wiped out afterwards.
                controller.timer = null
                controller.onFinish.invoke()
                Unit
            }
            3 ->
                (target as ValueProvider).provide()
            else -> {
                // Each call makes a new flow and launches another collector in the app scope. That
                // collector keeps forwarding filtered, mapped states into the flow after this
                // method returns.
                val channel = SharedFlowFactory.create(1, 2)
                val repository = target as StateRepository
                val states = repository.states
                val filtered = StateFilterFlow(states)
                val mapped = StateMapFlow(filtered, repository)
                FlowLauncher.launchIn(EachFlow(channel::emit, mapped), AppScopes.appScope)
                channel
            }
        }
    }
}
