/*
 * Holds three single-argument functions picked by caseId: a test that a consent step is past the
 * ads consent screen, an error logger, and a test for an accepted decision.
 */
package app.consent2

import consent.manager.ConsentStep
import decision.ConsentDecision
import errorlog.ErrorLog
import java.util.logging.Level

class ConsentFilter(val caseId: Int) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> p1 as ConsentStep != ConsentStep.SHOW_ADS_CONSENT
        1 -> {
            val error = p1 as Throwable
            val log = ErrorLog.log
            if (log.isEnabled) {
                // A null message logs as empty text, and the throwable is still passed along for
                // its stack trace.
                log.logger.log(Level.SEVERE, error.message ?: "", error)
            }
            Unit
        }
        else -> p1 as ConsentDecision == ConsentDecision.ACCEPTED
    }
}
