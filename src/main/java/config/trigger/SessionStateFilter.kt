/*
 * Narrows a Session2 flow to sessions in the STARTED state. It wraps each downstream collector in
 * a private collector that checks the state before forwarding.
 */
package config.trigger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.sessionrelay.Session2
import lifecycle.sessionrelay.SessionState

class SessionStateFilter(private val upstream: Flow<Session2>) : Flow<Session2> {
    override suspend fun collect(collector: FlowCollector<Session2>) {
        upstream.collect(SessionStateFilterCollector(collector))
    }

    private class SessionStateFilterCollector(private val downstream: FlowCollector<Session2>) : FlowCollector<Session2> {
        override suspend fun emit(value: Session2) {
            // Sessions in any other state are dropped, so downstream receives nothing until a
            // session has started.
            if (value.state == SessionState.STARTED) {
                downstream.emit(value)
            }
        }
    }
}
