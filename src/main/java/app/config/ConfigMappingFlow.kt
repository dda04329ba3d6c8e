package app.config

import vw.h1_2
import vw.i
import vw.j

class ConfigMappingFlow(
    private val flow: h1_2<Any?>,
    private val mapper: ResultMapper<Any>,
) : i<Any?> {
    /**
     * Each collection wraps its own collector, so mapping runs per collection.
     */
    override suspend fun collect(collector: j<Any?>) {
        flow.collect(ConfigMappingCollector(collector, mapper))
    }
}
