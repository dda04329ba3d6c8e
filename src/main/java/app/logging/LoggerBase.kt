/*
 * Sets up a named java.util.logging Logger whose records go only to a logcat handler under a fixed
 * tag. The logger accepts every level, so the handler's level is the single gate; it starts at
 * OFF, and nothing prints until setLogLevel raises it.
 */
package app.logging

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.logging.Logger

abstract class LoggerBase(
    val tag: String,
    name: String
) {
    val logger: Logger = Logger.getLogger(name)
    val handler = LogcatHandler()

    var enabled = true

    init {
        logger.run {
            useParentHandlers = false
            level = Level.ALL
        }
        handler.level = Level.OFF
        LogManager.getLogManager().addLogger(logger)

        if (logger.handlers.none { handler == it }) {
            logger.addHandler(handler)
        }
    }

    /**
     * Example: Level.INFO lets INFO, WARNING and SEVERE through and sets enabled to true;
     * Level.OFF blocks everything and sets enabled to false.
     */
    open fun setLogLevel(level: Level) {
        handler.level = level
        enabled = level != Level.OFF
    }

    // Forwards java.util.logging records to logcat.
    inner class LogcatHandler : Handler() {
        override fun close() {
        }

        override fun flush() {
        }

        override fun publish(logRecord: LogRecord) {
            if (!isLoggable(logRecord)) {
                return
            }

            // Levels outside LogLevelMap, such as custom ones, fall back to VERBOSE; the raw
            // message is used, so parameter placeholders are not filled in.
            val level = LogLevelMap.levelMap[logRecord.level] ?: Log.VERBOSE
            val message = "${logRecord.message}\n"
            val line = if (logRecord.thrown == null) {
                message
            } else {
                message + Log.getStackTraceString(logRecord.thrown)
            }

            Log.println(level, tag, line)
        }
    }
}
