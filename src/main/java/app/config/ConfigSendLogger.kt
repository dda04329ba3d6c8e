package app.config

import java.util.logging.Level
import log.ConfigLog

class ConfigSendLogger(
    private val sink: ResultMapper<Any>,
) : suspend (Any?) -> Unit {
    /**
     * Null until invoke binds it; a direct invokeSuspend call prints "null" as the item.
     */
    var item: Any? = null

    // Each emitted value is logged by a fresh instance bound to it.
    override suspend fun invoke(value: Any?) {
        val bound = ConfigSendLogger(sink)
        bound.item = value
        bound.invokeSuspend()
    }

    /**
     * Logs at FINE only while the shared logger is enabled.
     */
    fun invokeSuspend() {
        val logger = ConfigLog
        val level = Level.FINE
        if (logger.enabled) {
            logger.logger.log(level, "Sending config to ${sink::class.java.name}\n$item")
        }
    }
}
