/*
 * Turns each (config, state) pair from upstream into one Boolean, with no filtering or
 * deduplication; each collect subscribes upstream anew.
 */
package battery2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pd.ConsumptionConfig

internal class EnabledFlow(
    private val upstream: Flow<Pair<ConsumptionConfig, Int>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EnabledCollector(collector))
    }

    /**
     * Wraps the downstream collector for a single collect.
     */
    private class EnabledCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Pair<ConsumptionConfig, Int>> {

        /**
         * Example: an enabled config with state 100 gives false.
         */
        override suspend fun emit(value: Pair<ConsumptionConfig, Int>) {
            val (config, state) = value
            // Enabled only while the config allows it and the application tracker reports state 101.
            val enabled =
                config.isEnabled && state == 101
            collector.emit(enabled)
        }
    }

}
