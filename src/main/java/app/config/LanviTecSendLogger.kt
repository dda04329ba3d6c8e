package app.config

import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto as LanviTecConfig
import java.util.logging.Level
import log.ConfigLog

class LanviTecSendLogger : suspend (Any?) -> Unit {
    var item: Any? = null

    // Each emitted value is logged by a fresh instance bound to it.
    override suspend fun invoke(value: Any?) {
        val bound = LanviTecSendLogger()
        bound.item = value
        bound.invokeSuspend()
    }

    fun invokeSuspend() {
        val logger = ConfigLog
        val level = Level.FINE
        if (logger.enabled) {
            // Names the LanviTecConfig class, not the item's runtime class; item is printed
            // through its toString.
            logger.logger.log(level, "Sending LanviTecConfig to: ${LanviTecConfig::class.java}\n$item")
        }
    }
}
