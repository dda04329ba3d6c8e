package lifecycle.app

/**
 * Gives the app state that the session trackers start from.
 */
interface AppStateTracker {

    val state: AppState
}
