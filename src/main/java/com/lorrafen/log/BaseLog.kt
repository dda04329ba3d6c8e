/*
 * Routes messages through a java.util.logging Logger into Android's Log under tag. Each instance
 * owns one logger namespace and one LogHandler. The v, d, i, w and e methods map to FINE, CONFIG,
 * INFO, WARNING and SEVERE. The logger accepts every level, so the handler's level, changed by
 * setLogLevel, alone decides what is printed.
 */
package com.lorrafen.log

import android.util.Log
import app.logging.LogLevelMap

import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.logging.Logger

abstract class BaseLog(val tag: String, loggerNamespace: String) {

    private val logger = Logger.getLogger(loggerNamespace)
    private val logHandler = LogHandler()


    init {
        logger.useParentHandlers = false //Disable parent handlers
        logger.level = Level.ALL
        logHandler.level = Level.OFF //Nothing is printed until setLogLevel is called
        LogManager.getLogManager().addLogger(logger)
        addHandler(logger, logHandler)
    }

    open fun setLogLevel(level: Level) {
        logHandler.level = level
    }

    /**
     * True when level is at or above the handler's threshold; while the threshold is still
     * Level.OFF, the highest intValue, only OFF itself passes.
     */
    fun isLoggable(level: Level): Boolean =
        logHandler.level.intValue() <= level.intValue()

    private fun log(level: Level, message: String) {
        logger.log(level, message)
    }

    private fun log(level: Level, message: String, throwable: Throwable) {
        logger.log(level, message, throwable)
    }

    fun v(message: String) =
        log(Level.FINE, message)

    fun d(message: String) =
        log(Level.CONFIG, message)

    fun i(message: String) =
        log(Level.INFO, message)

    fun w(message: String) =
        log(Level.WARNING, message)

    fun w(message: String, throwable: Throwable) =
        log(Level.WARNING, message, throwable)

    fun e(message: String) =
        log(Level.SEVERE, message)

    fun e(message: String, throwable: Throwable) =
        log(Level.SEVERE, message, throwable)

    private fun addHandler(logger: Logger, handler: Handler) {
        // Adds the handler only if an equal one is not attached yet.
        if (logger.handlers.none { handler == it }) {
            logger.addHandler(handler)
        }
    }

    inner class LogHandler : Handler() {

        override fun publish(logRecord: LogRecord) {
            if (isLoggable(logRecord)) {
                // Any level not found in LogLevelMap is printed at Log.VERBOSE.
                val logLevel = LogLevelMap.levelMap[logRecord.level] ?: Log.VERBOSE
                // Appends the throwable's stack trace after a newline; without a throwable the
                // message still ends with that newline.
                val logMessage = logRecord.message + "\n" + (logRecord.thrown?.let {
                    Log.getStackTraceString(it)
                } ?: "")

                Log.println(logLevel, tag, logMessage)
            }
        }

        override fun flush() = Unit

        override fun close() = Unit
    }

}
