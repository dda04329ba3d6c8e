package com.adjust.sdk

/**
 * Read-only view of Adjust's [ActivityState], whose fields only this package can read.
 */
class ActivityStateProxy(private val activityState: ActivityState) {

    val timeSpentSeconds: Long
        get() = activityState.timeSpent / 1000

    val sessionCount: Int
        get() = activityState.sessionCount
}
