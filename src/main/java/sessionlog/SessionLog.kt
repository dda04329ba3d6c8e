package sessionlog

import lifecycle.log.LifecycleLog

/**
 * The session relay's log.
 */
object SessionLog {
    val log: LifecycleLog = LifecycleLog.logger
}
