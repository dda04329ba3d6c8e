package app.config

import sw.a1_2
import vw.c1_2
import vw.i
import vw.o
import vw.u_2

class AsConfigFlowLambda2(
    private val config: RemoteConfigManager,
    private val sink: ResultMapper<Any>,
) {
    fun invokeSuspend(): i<Any?> {
        val companion = RemoteConfigManager.instanceHolder
        val value = config.lanviTecCache.configFlow.value
        // Each upstream item is cast to BatteryConfigInput and mapped by sink before the loggers
        // see it.
        val mappedFlow = ConfigMappingFlow(value, sink)
        val sendLogger = ConfigSendLogger(sink)
        val loggingFlow = c1_2(sendLogger, mappedFlow)
        val errorLogger = ConfigErrorLogger()
        return u_2(loggingFlow, errorLogger).o(a1_2.a)
    }
}
