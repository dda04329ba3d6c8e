package mediationlog

import java.util.logging.Logger

/**
 * The mediation log; its logger's level decides what is printed.
 */
object MediationLogs {
    val base: Logger = Logger.getLogger("mediation")
}
