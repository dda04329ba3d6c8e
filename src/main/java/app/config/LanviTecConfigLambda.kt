package app.config

import com.google.gson.Gson
import sw.a1_2
import vw.c1_2
import vw.o
import vw.u_2

class LanviTecConfigLambda(
    private val config: RemoteConfigManager,
    private val gson: Gson?,
) {
    fun invokeSuspend(): Any? {
        val companion = RemoteConfigManager.instanceHolder
        val configCache = config.lanviTecCache
        val preferenceFlow = configCache.preferences.e("config_lanvitec", "").a().o(configCache.dispatcher)
        // Empty strings, including the "" default passed above, are dropped before parsing.
        val nonEmptyFlow = LanviTecStringFlow(preferenceFlow)
        // gson may be null here; parsing then fails with IllegalStateException at checkNotNull.
        val parsedFlow = LanviTecParsedFlow(nonEmptyFlow, gson)
        val sendLogger = LanviTecSendLogger()
        val loggingFlow = c1_2(sendLogger, parsedFlow)
        val errorLogger = LanviTecErrorLogger()
        return u_2(loggingFlow, errorLogger).o(a1_2.a)
    }
}
