/*
 * An RxJava Action that initializes a rewarded controller when kind is 0. Any other kind starts
 * fetching the Firebase messaging token for an FcmTokenManager.
 */
package app.callbacks

import fcm.FcmModule
import com.lorrafen.fcm.FcmTokenManager
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.functions.Action
import java.util.logging.Level

class StartupRunnable(val target: Any, val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> (target as RewardedController).initialize()
            else -> {
                val manager = target as FcmTokenManager
                val log = FcmModule.instance
                if (log.enabled) {
                    log.logger.log(Level.FINE, "Firebase initialized: start token observing")
                }
                // A failed fetch is only logged. A successful token is handed to EventHandler kind
                // 3, which logs it and stores it in the manager's token setting.
                val task = FirebaseMessaging.getInstance().token
                    .addOnFailureListener { error ->
                        if (log.enabled) {
                            log.logger.log(Level.WARNING, "Fetching token failed", error)
                        }
                    }
                val onToken = EventHandler(manager, 3)
                task.addOnSuccessListener { token -> onToken(token) }
            }
        }
    }
}
