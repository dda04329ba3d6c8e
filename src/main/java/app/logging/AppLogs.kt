package app.logging

/**
 * The app's logs by subject.
 */
object AppLogs {
    /** The consent screens' navigation log. */
    val navigation: NavigationLog get() = NavigationLog
}

object NavigationLog : LoggerBase("Navigation", "app.navigation") {
    val isEnabled: Boolean get() = enabled
}
