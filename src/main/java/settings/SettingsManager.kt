package settings

import com.lorrafen.lifecycle.Lifecycle

/**
 * The settings that the newer analytics reads. [session] is the number of the current session:
 * the lifecycle module's session id.
 */
class SettingsManager private constructor() {

    val session = Session()

    fun get(): SettingsManager = this

    class Session {
        val value: Int
            get() = Lifecycle.getInstance().sessionTracker.session.id
    }

    companion object {
        val instance = SettingsManager()
    }
}
