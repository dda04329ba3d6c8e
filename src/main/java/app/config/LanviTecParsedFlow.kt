package app.config

import com.google.gson.Gson
import vw.i
import vw.j

class LanviTecParsedFlow(
    private val flow: LanviTecStringFlow,
    private val gson: Gson?,
) : i<Any?> {
    /**
     * Parsing runs per collection, after empty strings are filtered out.
     */
    override suspend fun collect(collector: j<Any?>) {
        flow.collect(LanviTecParsingCollector(collector, gson))
    }
}
