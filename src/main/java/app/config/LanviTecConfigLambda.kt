/*
 * Builds the LanviTec config flow. Preference strings are filtered to non-empty ones, parsed with
 * gson and passed with LanviTecSendLogger to c1_2, and errors are logged.
 */
package app.config

import com.google.gson.Gson
import app.config.Config as RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import vw.c1_2

internal class LanviTecConfigLambda(
    private val config: RemoteConfigManager,
    private val gson: Gson?,
) {
    fun invokeSuspend(): Any? {
        val configCache = config.lanviTecCache
        // The preference source runs on the cache's own dispatcher, while the later stages run on
        // Dispatchers.Default.
        val preferenceFlow = configCache.lanviTecConfigFlow.flowOn(configCache.dispatcher)
        val nonEmptyFlow = LanviTecStringFlow(preferenceFlow)
        val parsedFlow = LanviTecParsedFlow(nonEmptyFlow, gson)
        val sendLogger = LanviTecSendLogger()
        val loggingFlow = c1_2(sendLogger, parsedFlow)
        val errorLogger = LanviTecErrorLogger()
        return loggingFlow.catch(errorLogger).flowOn(Dispatchers.Default)
    }
}
