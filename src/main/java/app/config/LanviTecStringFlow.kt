/*
 * Wraps a string source so that collecting it collects the source through
 * LanviTecNonEmptyCollector. Each collect call starts a new collection of the source.
 */
package app.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LanviTecStringFlow(
    private val source: Flow<String>,
) : Flow<String> {
    /**
     * Only non-empty strings reach collector, through LanviTecNonEmptyCollector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LanviTecNonEmptyCollector(collector))
    }
}
