/*
 * Parses each JSON string into a LanviTecConfig with gson and emits the result downstream.
 */
package app.config

import com.google.gson.Gson
import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto as LanviTecConfig
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class LanviTecParsingCollector(
    private val downstream: FlowCollector<Any?>,
    private val gson: Gson?,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val json = value
        // If gson is null, checkNotNull throws IllegalStateException, and malformed JSON makes
        // Gson throw. Either error propagates out of collect to the catch in LanviTecConfigLambda.
        val parsed = checkNotNull(gson).fromJson<LanviTecConfig>(json, LanviTecConfig::class.java as Type)
        downstream.emit(parsed)
    }
}
