package app.config

import com.lorrafen.lanvitec.config.ConfigDeserializer
import vw.l0_2
import vw.n1_2

/**
 * Config access; loadConfig hands the raw payload to resultMapper to produce T.
 */
interface ConfigSource {

    val configFlow: n1_2<*>

    fun <T> loadConfig(resultMapper: ResultMapper<T>, forceUpdate: Boolean): l0_2<T>
    fun parseConfig(configDeserializer: ConfigDeserializer): l0_2<*>
    fun setConfigName(configName: String?)
}
