package memory

/**
 * The device's memory at one moment, in megabytes: what is available, the total, the level at
 * which the system counts memory as low, and whether it is low now.
 */
data class RamData(
    val available: Int,
    val total: Int,
    val threshold: Int,
    val isLow: Boolean
)
