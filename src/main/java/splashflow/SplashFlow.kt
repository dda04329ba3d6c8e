package splashflow

/**
 * A piece of work that the splash waits for before it finishes; cancelled when the splash goes
 * away first.
 */
interface SplashFlow {
    fun isFinished(): Boolean

    fun cancel()
}
