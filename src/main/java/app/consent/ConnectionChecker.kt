/*
 * Acts as a one-argument callback whose branch is fixed by the constructor's owner value. Owner 0
 * forwards to j2_2.a, owner 1 logs when connectivity is reported lost, and any other value tests
 * the first element of a Pair.
 */
package app.consent

import app.connectivity.log.ConnectivityLog
import app.consent.state.DetectionState
import com.ogury.ad.internal.j2_2
import com.ogury.ad.internal.z7_2
import java.util.logging.Level

class ConnectionChecker(
    private val owner: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (owner) {
            0 -> return j2_2.a(
                p1 as z7_2,
            )
            1 -> {
                if (!(p1 as Boolean)) {
                    val log = ConnectivityLog.log
                    if (log.isEnabled) {
                        log.delegate.log(Level.CONFIG, "No Internet connection")
                    }
                }

                return Unit
            }
            else -> {
                // Only the first component of the pair is read. A pair whose first element is
                // UNKNOWN yields false, and any other DetectionState yields true.
                val (state) = p1 as Pair<*, *>
                return (state as DetectionState) != DetectionState.UNKNOWN
            }
        }
    }
}
