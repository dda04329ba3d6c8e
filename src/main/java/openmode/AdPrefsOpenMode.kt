package openmode

/**
 * Where the ad preferences screen was opened from, passed as the argument "KEY_OPEN_MODE". From
 * the consent flow the partners stay reachable; from the settings the screen edits purposes only.
 */
enum class AdPrefsOpenMode(val key: Int) {
    DEFAULT(0),
    SETTINGS(1)
}
