package app.config

import vw.i
import vw.j

class LanviTecStringFlow(
    private val source: i<String>,
) : i<String> {
    /**
     * Only non-empty strings reach collector, through LanviTecNonEmptyCollector.
     */
    override suspend fun collect(collector: j<String>) {
        source.collect(LanviTecNonEmptyCollector(collector))
    }
}
