package coroutinelog

import app.logging.LoggerBase

/**
 * Log of the project's coroutine scopes.
 */
object CoroutineLogs : LoggerBase("Coroutines", "coroutines")
