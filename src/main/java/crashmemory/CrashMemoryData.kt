package crashmemory

import memory.DiskData
import memory.RamData

/**
 * The memory and storage of the device at the moment the app crashed.
 */
data class CrashMemoryData(
    val ram: RamData,
    val disk: DiskData
)
