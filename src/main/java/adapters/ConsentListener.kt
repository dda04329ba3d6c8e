package adapters

import app.consent2.ConsentManager
import consentlog.ConsentLog
import java.util.logging.Level

/**
 * A handler bound to [target]; [case] names the call site. Only case 3 (the consent migration's
 * handling of the e-privacy store's updates that [ConsentAction] case 4 lets through) is called,
 * so it is the one written.
 */
class ConsentListener(val target: Any, val case: Int) : (Any?) -> Any? {

    /**
     * Stores the accepted e-privacy consent again with the configured analytics list, as
     * acceptance stores it. [p1] (the store's update) is not read.
     */
    override fun invoke(p1: Any?): Any? {
        val manager = target as ConsentManager
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[ConsentMigrate] privacy accepted without analytics list state: running a fix")
        }
        manager.consentStore.acceptAll()
        return Unit
    }
}
