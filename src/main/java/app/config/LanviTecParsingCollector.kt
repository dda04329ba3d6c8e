package app.config

import com.google.gson.Gson
import lanvitec.LanviTecConfig
import java.lang.reflect.Type
import vw.j

class LanviTecParsingCollector(
    private val downstream: j<Any?>,
    private val gson: Gson?,
) : j<String> {
    override suspend fun emit(value: String) {
        val json = value
        // Throws IllegalStateException when gson is null; malformed JSON makes Gson throw before
        // anything is emitted.
        val parsed = checkNotNull(gson).fromJson<LanviTecConfig>(json, LanviTecConfig::class.java as Type)
        downstream.emit(parsed)
    }
}
