package app.analytics2

import consent.manager.ConsentUpdate
import java.util.concurrent.atomic.AtomicReference

/**
 * An analytics adapter that the analytics manager starts, pauses, resumes and hands consent to.
 * It is initialized once, on its first start.
 */
abstract class EventAdapter(val key: AdapterKey) {

    enum class State {
        NOT_INITIALIZED,
        INIT_SUCCESS
    }

    val state = AtomicReference(State.NOT_INITIALIZED)

    val tag: String
        get() = "${javaClass.simpleName}[$key]"

    /** False once paused, until restarted. */
    @Volatile
    var isEnabled = false
        private set

    /** True while paused; resume clears it. */
    @Volatile
    var isPaused = false
        private set

    /** The adapter's own consent in the last filter applied. */
    @Volatile
    var hasConsent = false
        private set

    fun apply(consentUpdate: ConsentUpdate) {
        hasConsent = consentUpdate.consents[key] == true
    }

    fun start() {
        if (state.compareAndSet(State.NOT_INITIALIZED, State.INIT_SUCCESS)) {
            isEnabled = true
        }
    }

    fun restart() {
        isEnabled = true
    }

    fun resume() {
        isPaused = false
    }

    fun pause() {
        isPaused = true
        isEnabled = false
    }
}
