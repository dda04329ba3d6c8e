package sessioninfo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import appset.AppSetIdSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import lifecycle.app.AppState
import lifecycle.app.AppStateTracker

/**
 * Follows the app's started activities and gives the heartbeat events: 101 when the app first
 * comes to the foreground in this process, 102 when it goes to the background, 103 when it comes
 * back. The number of earlier app starts is kept in the app's preferences.
 */
class SessionInfoProvider(context: Context, val appSetId: AppSetIdSource) : AppStateTracker {

    private val preferences = context.getSharedPreferences("session_info", Context.MODE_PRIVATE)
    private val events = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 16)
    private var startedActivities = 0
    private var lastEvent = 0

    override val state: AppState = object : AppState {
        override val initialHeartbeatEvent: Int
            get() = if (lastEvent == 0) 102 else lastEvent
        override val sessionCountFromStart: Int = preferences.getInt("start_count", 0)
    }

    init {
        preferences.edit { putInt("start_count", state.sessionCountFromStart + 1) }
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) {
                    startedActivities++
                    if (startedActivities == 1 && (lastEvent == 0 || lastEvent == 102)) {
                        publish(if (lastEvent == 0) 101 else 103)
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    startedActivities--
                    // An activity recreated for a configuration change stops and starts again.
                    if (startedActivities == 0 && !activity.isChangingConfigurations) publish(102)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }

    private fun publish(event: Int) {
        lastEvent = event
        events.tryEmit(event)
    }

    /**
     * Heartbeat events: 101 first start, 102 stop, 103 start again.
     */
    fun getCounterFlow(): Flow<Int> = events
}
