/*
 * Maps string keys onto a DiskLruCache by naming each entry with the SHA-256 hex digest of the
 * key, and wraps its snapshots and editors. Reads go get to SnapshotEntry, whose metadata and data
 * paths are the entry's clean files; writes go openEditor or closeAndEdit to Editor, then
 * commitAndGet returns a fresh SnapshotEntry. Both hand-over steps hold the DiskLruCache
 * instance's lock so that close-then-edit and commit-then-read each run as one block.
 */
package app.diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    maxSize: Long,
    cleanupDispatcher: CoroutineDispatcher,
    override val fileSystem: FileSystem,
    directory: Path,
) : Cache {

    val cache = DiskLruCache(maxSize, cleanupDispatcher, fileSystem, directory)

    override operator fun get(key: String): SnapshotEntry? {
        // Any key, whatever its length or characters, becomes a 64-character lowercase hex name,
        // and equal keys always reach the same entry.
        val hashed = key.encodeUtf8().sha256().hex()
        val snapshot = cache[hashed] ?: return null
        return SnapshotEntry(snapshot)
    }

    override fun openEditor(key: String): Editor? {
        val hashed = key.encodeUtf8().sha256().hex()
        val editor = cache.edit(hashed) ?: return null
        return Editor(editor)
    }

    class SnapshotEntry(
        val snapshot: DiskLruCache.Snapshot
    ) : Cache.Snapshot {
        // Clean file 0 holds the metadata, clean file 1 the data.
        override val metadata: Path
            get() {
                // Reading either path after close() throws IllegalStateException.
                check(!snapshot.closed) { "snapshot is closed" }
                return snapshot.entry.cleanFiles[0]
            }

        override val data: Path
            get() {
                check(!snapshot.closed) { "snapshot is closed" }
                return snapshot.entry.cleanFiles[1]
            }

        override fun closeAndEdit(): Editor? {
            val disk = snapshot.diskLruCache
            val editor = synchronized(disk) {
                snapshot.close()
                disk.edit(snapshot.entry.key)
            }
            return editor?.let { Editor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    class Editor(
        val editor: DiskLruCache.Editor
    ) {
        fun metadataSink(): Path {
            // File 0 holds the metadata.
            return editor.newFile(0)
        }

        fun commitAndGet(): SnapshotEntry? {
            val disk = editor.diskLruCache
            val snapshot = synchronized(disk) {
                editor.commit(true)
                disk.get(editor.entry.key)
            }
            return snapshot?.let { SnapshotEntry(it) }
        }
    }
}
