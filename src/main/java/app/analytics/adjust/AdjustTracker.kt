package app.analytics.adjust

/**
 * Adjust attribution tracking, started once the analytics adapters are configured and consent is
 * initialized.
 */
class AdjustTracker {

    @Volatile
    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }
}
