/*
 * Turns the session tracker's states into a two-value background/foreground flow for the ad code
 * and logs its changes. The init block starts two collectors in the app-wide scope: one writes the
 * mapped session state into the state flow, and the other logs each later value.
 */
package app.ads.utils

import android.app.Application
import app.coroutines.AppCoroutines
import app.session.SessionStateProvider
import app.tracking.ApplicationTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdApplicationTracker(
    application: Application,
    sessionTracker: SessionStateProvider
) : ApplicationTracker {

    private val application = application

    // 100 is background, 101 is foreground
    private val state: MutableStateFlow<Int> = MutableStateFlow(100)

    init {
        val scope = AppCoroutines.scope
        sessionTracker.observeState()
            .onEach { state ->
                this.state.value = if (state == 101 || state == 103) 101 else 100
            }
            .launchIn(scope)

        // Log state changes
        val stateLogger = AppStateLogger()
        // Passing false skips the initial background value, and StateFlow drops repeated values,
        // so a session going from 101 to 103 logs nothing new.
        observeAppState(false)
            .onEach { stateLogger(it) }
            .launchIn(scope)
    }

    override fun observeAppState(emitCurrent: Boolean): Flow<Int> = if (emitCurrent) {
        state.asStateFlow()
    } else {
        // drop(1) skips the current value that a StateFlow gives every new collector at once.
        state.asStateFlow().drop(1)
    }

    fun isForeground(): Boolean = state.value == 101

}
