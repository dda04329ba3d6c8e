package lanvitec

import model.BatteryConfigInput

/**
 * The answer of a config request: a new config, or none (unchanged, or empty).
 */
sealed class ConfigResponse(val isSuccess: Boolean) {
    class Success(val config: BatteryConfigInput?) : ConfigResponse(true)
    object NotModified : ConfigResponse(false)
}
