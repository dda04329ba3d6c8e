/*
 * Emits a single Unit to c, and only after config.initJob.f() returns.
 */
package app.config

import vw.j

class LanviTecConfigFlowLambda(
    private val config: RemoteConfigManager,
) {
    suspend fun invokeSuspend(c: j<Any?>) {
        config.initJob.f()
        c.emit(Unit)
    }
}
