/*
 * Declares the config contract: a shared config flow, mapped loading, parsing with a deserializer,
 * and a sandbox id.
 */
package app.config

import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1 as ConfigDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

internal interface ConfigSource {

    val configFlow: SharedFlow<*>

    fun <T> loadConfig(resultMapper: ResultMapper<T>, forceUpdate: Boolean): Flow<T>
    fun parseConfig(configDeserializer: ConfigDeserializer): Flow<*>
    fun setSandboxId(sandboxId: String?)
}
