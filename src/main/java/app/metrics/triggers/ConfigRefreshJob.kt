/*
 * Wraps one manager.updateConfigIgnoreError(null, false) call as a suspendable job.
 */
package app.metrics.triggers

internal class ConfigRefreshJob(
    private val manager: ConfigTriggerManager
) {
    suspend fun run() {
        manager.updateConfigIgnoreError(null, false)
    }
}
