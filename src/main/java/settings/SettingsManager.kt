package settings

import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.session.SessionTracker

/**
 * The settings that the newer analytics reads. [session] is the number of the current session:
 * the lifecycle module's session id.
 */
class SettingsManager private constructor() {

    val session = Session()

    fun get(): SettingsManager = this

    /**
     * The lifecycle module's session tracker, which the analytics' repository and sent-event
     * tracker are given.
     */
    fun getTracker(): SessionTracker = Lifecycle.getInstance().sessionTracker

    class Session {
        val value: Int
            get() = Lifecycle.getInstance().sessionTracker.session.id
    }

    companion object {
        val instance = SettingsManager()
    }
}
