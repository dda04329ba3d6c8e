package app.consent

import app.sharedprefs.Preference

/**
 * The consent manager as the merged callbacks reach it: its settings keep whether the initial
 * check passed.
 */
interface ConsentManagerImpl {
    val settings: Settings

    interface Settings {
        fun initialCheckPassed(): Preference<Boolean>
    }
}
