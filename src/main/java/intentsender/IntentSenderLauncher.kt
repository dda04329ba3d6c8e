package intentsender

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * Launches the intent sender that the consent flow waits on (a system screen whose result comes
 * back to the consent activity) through the activity's launcher.
 */
class IntentSenderLauncher private constructor() {

    /** The sender to launch next; launched once. */
    @Volatile
    var pending: IntentSenderRequest? = null

    /** False when the pending sender could not be launched; true when it was, or none waits. */
    fun launch(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val request = pending ?: return true
        pending = null
        return try {
            launcher.launch(request)
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    companion object {
        private val instance = IntentSenderLauncher()

        @JvmStatic
        fun getInstance(): IntentSenderLauncher = instance
    }
}
