package f1

/**
 * What the config's request state listener gives a config request and its report.
 */
interface b_2 {
    fun collectParams(testGroups: Map<String, com.google.gson.JsonElement>?): Map<String, String>?
    fun getMetrics(): Map<String, String>?
}
