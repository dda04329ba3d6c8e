/*
 * Drives one config pipeline: source.parseConfig yields DTOs, DtoMapper turns each DTO into a
 * ConfigState, and StateUpdater writes that state into the holder. collect suspends for as long as
 * the parsed flow keeps emitting.
 */
package app.injection

import com.lorrafen.lanvitec.config.ConfigDeserializer
import kotlinx.coroutines.flow.FlowCollector
import mapper.ConfigMapper
import model.ConfigState
import app.config.ConfigSource

class ConfigCollector(
    val source: ConfigSource,
    val mapper: ConfigMapper,
    val holder: ConfigManagerImpl
) {
    suspend fun collect() {
        val deserializer = ConfigDeserializer()
        val flow = source.parseConfig(deserializer)
        val updater = StateUpdater(holder)
        val dtoMapper = DtoMapper(updater, mapper)
        flow.collect(dtoMapper)
    }

    class StateUpdater(
        val holder: ConfigManagerImpl
    ) : FlowCollector<ConfigState> {
        override suspend fun emit(state: ConfigState) {
            holder.state.value = state
        }
    }
}
