package app.metrics.triggerconfig

import com.lorrafen.config.dto.TriggersDto

/**
 * The triggers' part of the remote config: whether they are on, and their config.
 */
data class ConfigState(
    val enabled: Boolean,
    val triggerConfig: TriggersDto.TriggersConfigDto?,
)
