package startup

import android.content.Intent
import events.IntentListener
import java.util.logging.Level
import lifecycle.log.LifecycleLog

/**
 * Receives the intent that launched the app. No file shows what the start does with it, so it is
 * logged.
 */
class StartupCallback : IntentListener {

    override fun onIntentReceived(intent: Intent?) {
        val log = LifecycleLog.logger
        if (log.enabled) {
            log.logger.log(Level.FINE, "[Startup] launch intent: $intent")
        }
    }
}
