package memory

/**
 * The app's storage at one moment, in megabytes: what is available and the total.
 */
data class DiskData(
    val available: Int,
    val total: Int
)
