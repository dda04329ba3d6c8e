package lifecycle.sessionrelay

/**
 * App session lifecycle event.
 */
enum class SessionState {
    STARTED,
    STOPPED,
    MAY_STOP,
    MERGED
}
