package app.navigation

/**
 * An interface for dismissing the current screen.
 */
interface Dismissal {
    /**
     * Executes the dismissal operation.
     */
    fun execute()
}
