package consent.logger

/** The consent screens' event log, held by their view models. */
interface ConsentLogger {

    /** A link of [screen] was opened. */
    fun logLinkClick(url: String, screen: String)

    /** The select-all toggle went from [previousState] (null: some selected) to [targetState]. */
    fun logHeaderToggle(targetState: Boolean, previousState: Boolean?)
}
