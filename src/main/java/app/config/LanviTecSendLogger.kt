package app.config

import configlog.LoggerHolder
import lanvitec.LanviTecConfig
import java.util.logging.Level

class LanviTecSendLogger : suspend (Any?) -> Unit {
    var item: Any? = null

    // Each emitted value is logged by a fresh instance bound to it.
    override suspend fun invoke(value: Any?) {
        val bound = LanviTecSendLogger()
        bound.item = value
        bound.invokeSuspend()
    }

    fun invokeSuspend() {
        val logger = LoggerHolder.log
        val level = Level.FINE
        if (logger.enabled) {
            // Names the LanviTecConfig class, not the item's runtime class; item is printed
            // through its toString.
            logger.logger.log(level, "Sending LanviTecConfig to: ${LanviTecConfig::class.java}\n$item")
        }
    }
}
