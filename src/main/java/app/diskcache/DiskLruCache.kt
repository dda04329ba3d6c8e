package app.diskcache

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.BufferedSink
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * A bounded cache of entries under [directory], each made of a metadata file (0) and a data file
 * (1). A journal in the directory lists the entries: "DIRTY key" when an edit starts, "CLEAN key
 * len0 len1" when it is committed and "REMOVE key" when it is aborted or evicted, so the cache is
 * found again after a restart. Entries past [maxSize] bytes are evicted, least recently used
 * first, on [cleanupDispatcher].
 */
class DiskLruCache(
    private val maxSize: Long,
    cleanupDispatcher: CoroutineDispatcher,
    private val fileSystem: FileSystem,
    private val directory: Path,
) {

    private val journalFile = directory / JOURNAL_FILE
    private val journalFileTmp = directory / JOURNAL_FILE_TMP
    private val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    private val cleanupScope = CoroutineScope(SupervisorJob() + cleanupDispatcher)
    private var size = 0L
    private var journalWriter: BufferedSink? = null
    private var initialized = false

    /**
     * Set when a journal write fails; the next edit rewrites the journal.
     */
    var hasErrors = false

    @Synchronized
    operator fun get(key: String): Snapshot? {
        initialize()
        val entry = lruEntries[key] ?: return null
        if (!entry.readable) return null
        if (entry.cleanFiles.any { !fileSystem.exists(it) }) {
            removeEntry(entry)
            return null
        }
        entry.lockingSnapshotCount++
        return Snapshot(entry)
    }

    /**
     * Returns null while the entry is being edited or read.
     */
    @Synchronized
    fun edit(key: String): Editor? {
        initialize()
        val entry = lruEntries[key]
        if (entry?.currentEditor != null || (entry != null && entry.lockingSnapshotCount != 0)) {
            return null
        }
        if (hasErrors) writeJournal()
        writeJournalLine("$DIRTY $key")
        val newEntry = entry ?: Entry(key).also { lruEntries[key] = it }
        return Editor(newEntry).also { newEntry.currentEditor = it }
    }

    private fun initialize() {
        if (initialized) return
        fileSystem.createDirectories(directory)
        if (fileSystem.exists(journalFile)) {
            try {
                readJournal()
            } catch (e: IOException) {
                // An unreadable journal drops the whole cache.
                lruEntries.clear()
                fileSystem.deleteRecursively(directory)
                fileSystem.createDirectories(directory)
            }
        }
        size = 0L
        val iterator = lruEntries.values.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Edits that never completed are dropped; an entry keeps its last committed files.
            if (entry.dirty) {
                entry.dirtyFiles.forEach { fileSystem.delete(it) }
                entry.dirty = false
            }
            if (entry.readable) {
                size += entry.lengths.sum()
            } else {
                iterator.remove()
            }
        }
        writeJournal()
        initialized = true
    }

    private fun readJournal() {
        fileSystem.read(journalFile) {
            while (true) {
                val line = readUtf8Line() ?: break
                val parts = line.split(' ')
                val key = parts.getOrNull(1) ?: throw IOException("unexpected journal line: $line")
                when (parts[0]) {
                    CLEAN -> {
                        if (parts.size != 2 + VALUE_COUNT) throw IOException("unexpected journal line: $line")
                        val entry = lruEntries.getOrPut(key) { Entry(key) }
                        entry.readable = true
                        entry.dirty = false
                        for (i in 0 until VALUE_COUNT) {
                            entry.lengths[i] = parts[2 + i].toLongOrNull()
                                ?: throw IOException("unexpected journal line: $line")
                        }
                    }
                    DIRTY -> lruEntries.getOrPut(key) { Entry(key) }.dirty = true
                    REMOVE -> lruEntries.remove(key)
                    else -> throw IOException("unexpected journal line: $line")
                }
            }
        }
    }

    /**
     * Writes a compact journal of the current entries and opens it for appending.
     */
    private fun writeJournal() {
        journalWriter?.close()
        fileSystem.write(journalFileTmp) {
            for (entry in lruEntries.values) {
                if (entry.currentEditor != null) {
                    writeUtf8("$DIRTY ${entry.key}\n")
                } else {
                    writeUtf8("$CLEAN ${entry.key} ${entry.lengths.joinToString(" ")}\n")
                }
            }
        }
        fileSystem.atomicMove(journalFileTmp, journalFile)
        journalWriter = FaultTolerantSink(fileSystem.appendingSink(journalFile), ErrorCallback(this, 0)).buffer()
        hasErrors = false
    }

    private fun writeJournalLine(line: String) {
        journalWriter!!.apply {
            writeUtf8(line)
            writeByte('\n'.code)
            flush()
        }
    }

    @Synchronized
    private fun complete(editor: Editor, success: Boolean) {
        val entry = editor.entry
        check(entry.currentEditor == editor)
        if (success) {
            for (i in 0 until VALUE_COUNT) {
                val dirty = entry.dirtyFiles[i]
                val clean = entry.cleanFiles[i]
                if (fileSystem.exists(dirty)) {
                    fileSystem.atomicMove(dirty, clean)
                } else if (!fileSystem.exists(clean)) {
                    // A file that the edit did not write is committed empty.
                    fileSystem.write(clean) {}
                }
                val length = fileSystem.metadata(clean).size ?: 0L
                size += length - entry.lengths[i]
                entry.lengths[i] = length
            }
            entry.readable = true
            entry.currentEditor = null
            writeJournalLine("$CLEAN ${entry.key} ${entry.lengths.joinToString(" ")}")
        } else {
            entry.dirtyFiles.forEach { fileSystem.delete(it) }
            entry.currentEditor = null
            if (!entry.readable) {
                lruEntries.remove(entry.key)
                writeJournalLine("$REMOVE ${entry.key}")
            }
        }
        if (size > maxSize) {
            cleanupScope.launch { trimToSize() }
        }
    }

    /**
     * Evicts least recently used entries that are neither edited nor read until the cache fits.
     */
    @Synchronized
    private fun trimToSize() {
        while (size > maxSize) {
            val entry = lruEntries.values.firstOrNull {
                it.currentEditor == null && it.lockingSnapshotCount == 0
            } ?: return
            removeEntry(entry)
        }
    }

    private fun removeEntry(entry: Entry) {
        entry.cleanFiles.forEach { fileSystem.delete(it) }
        size -= entry.lengths.sum()
        entry.lengths.fill(0L)
        lruEntries.remove(entry.key)
        writeJournalLine("$REMOVE ${entry.key}")
    }

    inner class Entry(val key: String) {
        val cleanFiles = List(VALUE_COUNT) { directory / "$key.$it" }
        val dirtyFiles = List(VALUE_COUNT) { directory / "$key.$it.tmp" }
        val lengths = LongArray(VALUE_COUNT)
        var readable = false
        var dirty = false
        var currentEditor: Editor? = null
        var lockingSnapshotCount = 0
    }

    inner class Snapshot(val entry: Entry) {
        val diskLruCache: DiskLruCache get() = this@DiskLruCache
        var closed = false

        fun close() {
            synchronized(this@DiskLruCache) {
                if (!closed) {
                    closed = true
                    entry.lockingSnapshotCount--
                }
            }
        }
    }

    inner class Editor(val entry: Entry) {
        val diskLruCache: DiskLruCache get() = this@DiskLruCache

        /**
         * The file to write value [index] to; it replaces the clean file on commit.
         */
        fun newFile(index: Int): Path {
            val file = entry.dirtyFiles[index]
            if (!fileSystem.exists(file)) fileSystem.write(file) {}
            return file
        }

        /**
         * Publishes the written files when [success] is true, or drops them.
         */
        fun commit(success: Boolean) = complete(this, success)
    }

    private companion object {
        const val JOURNAL_FILE = "journal"
        const val JOURNAL_FILE_TMP = "journal.tmp"
        const val VALUE_COUNT = 2
        const val CLEAN = "CLEAN"
        const val DIRTY = "DIRTY"
        const val REMOVE = "REMOVE"
    }
}
