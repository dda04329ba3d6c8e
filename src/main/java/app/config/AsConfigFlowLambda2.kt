/*
 * Returns the cached config flow mapped through sink, with ConfigSendLogger and the mapped flow
 * passed to c1_2 and upstream errors logged.
 */
package app.config

import app.config.Config as RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import vw.c1_2

internal class AsConfigFlowLambda2(
    private val config: RemoteConfigManager,
    private val sink: ResultMapper<Any>,
) {
    fun invokeSuspend(): Flow<Any?> {
        val value = config.lanviTecCache.configFlow.value
        val mappedFlow = ConfigMappingFlow(value, sink)
        val sendLogger = ConfigSendLogger(sink)
        val loggingFlow = c1_2(sendLogger, mappedFlow)
        val errorLogger = ConfigErrorLogger()
        // catch ends the flow after logging, because ConfigErrorLogger emits nothing, and flowOn
        // moves all upstream work to Dispatchers.Default.
        return loggingFlow.catch(errorLogger).flowOn(Dispatchers.Default)
    }
}
