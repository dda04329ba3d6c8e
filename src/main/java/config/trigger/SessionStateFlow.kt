/*
 * Passes through only SessionModel items whose integer state is 101. A private collector wraps
 * each downstream collector and drops all other items.
 */
package config.trigger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lifecycle.session.SessionModel

class SessionStateFlow(private val upstream: Flow<SessionModel>) : Flow<SessionModel> {
    override suspend fun collect(collector: FlowCollector<SessionModel>) {
        upstream.collect(SessionStateFlowCollector(collector))
    }

    private class SessionStateFlowCollector(private val downstream: FlowCollector<SessionModel>) : FlowCollector<SessionModel> {
        override suspend fun emit(value: SessionModel) {
            // This is an exact integer comparison, and items with any other state are dropped.
            if (value.state == 101) {
                downstream.emit(value)
            }
        }
    }
}
