package app.diskcache

import okio.FileSystem
import okio.Path

/**
 * A cache of files on [fileSystem], read through snapshots and written through editors.
 */
interface Cache {

    val fileSystem: FileSystem

    operator fun get(key: String): Snapshot?

    fun openEditor(key: String): DiskCache.Editor?

    interface Snapshot {
        val metadata: Path
        val data: Path

        /**
         * Closes this snapshot and opens an editor for the same entry.
         */
        fun closeAndEdit(): DiskCache.Editor?

        fun close()
    }
}
