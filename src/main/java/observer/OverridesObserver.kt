package observer

/**
 * Gives the parameters that a config request sends besides its own (set through
 * [app.config.ConfigManager.setObserver]).
 */
fun interface OverridesObserver {
    fun getParams(): Map<String, String>
}
