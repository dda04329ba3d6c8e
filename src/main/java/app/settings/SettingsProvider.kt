package app.settings

/**
 * Settings whose consent state tells of its [ConsentState.changes].
 */
interface SettingsProvider {
    val components: Components

    interface Components {
        val consentState: ConsentState
    }

    interface ConsentState {
        val changes: Any
    }
}
