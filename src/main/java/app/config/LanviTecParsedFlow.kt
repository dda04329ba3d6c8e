/*
 * Wraps the non-empty string flow so each collector receives the strings parsed into
 * LanviTecConfig objects by LanviTecParsingCollector.
 */
package app.config

import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LanviTecParsedFlow(
    private val flow: LanviTecStringFlow,
    private val gson: Gson?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(LanviTecParsingCollector(collector, gson))
    }
}
