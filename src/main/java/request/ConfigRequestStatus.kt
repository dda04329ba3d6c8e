package request

/**
 * How a config request ended, as the config's events report it.
 */
sealed class ConfigRequestStatus(val name: String) {
    sealed class Failed(name: String) : ConfigRequestStatus(name) {
        object Interrupted : Failed("interrupted")
    }

    sealed class Skipped(name: String) : ConfigRequestStatus(name) {
        object Default : Skipped("skipped")
    }
}
