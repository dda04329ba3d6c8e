package stabilityconfig

/**
 * Which ANR detector watches the main thread; [value] is the mode as stored.
 */
enum class TrackerMode(val value: Int) {
    Primary(0),
    Fallback(1);

    companion object {
        /**
         * A stored value that names no mode gives the default mode.
         */
        fun fromValue(value: Int): TrackerMode =
            values().firstOrNull { it.value == value } ?: TrackerModeDefaults.default
    }
}
