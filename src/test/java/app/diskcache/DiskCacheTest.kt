package app.diskcache

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import okio.Buffer
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.Sink
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class DiskCacheTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val fs = FileSystem.SYSTEM

    private fun cache(maxSize: Long = 1024) =
        DiskCache(maxSize, Dispatchers.Unconfined, fs, folder.root.toOkioPath())

    private fun DiskCache.put(key: String, metadata: String) {
        val editor = openEditor(key)!!
        fs.write(editor.metadataSink()) { writeUtf8(metadata) }
        editor.commitAndGet()!!.close()
    }

    private fun DiskCache.read(key: String): String? =
        get(key)?.let { snapshot -> fs.read(snapshot.metadata) { readUtf8() }.also { snapshot.close() } }

    @Test
    fun committedEntryIsReadBackAfterReopening() {
        cache().put("https://example/a.png", "image/png")

        assertEquals("image/png", cache().read("https://example/a.png"))
    }

    @Test
    fun entryInUseRefusesAnotherEditorUntilClosed() {
        val cache = cache()
        assertNull(cache["missing"])
        cache.put("a", "1")

        val editor = cache.openEditor("a")!!
        assertNull(cache.openEditor("a"))
        editor.commitAndGet()!!.close()

        val snapshot = cache["a"]!!
        assertNull(cache.openEditor("a"))
        assertNotNull(snapshot.closeAndEdit())
        assertThrows(IllegalStateException::class.java) { snapshot.metadata }
    }

    @Test
    fun leastRecentlyUsedEntryIsEvictedPastMaxSize() {
        val cache = cache(maxSize = 10)
        cache.put("old", "12345678")
        cache.put("new", "12345678")

        assertNull(cache.read("old"))
        assertEquals("12345678", cache.read("new"))
    }

    @Test
    fun failedJournalWriteFlagsTheCacheAndDropsLaterBytes() {
        val lru = cache().cache
        val failing = object : Sink {
            var writes = 0
            override fun write(source: Buffer, byteCount: Long) {
                writes++
                throw IOException("disk full")
            }
            override fun flush() = Unit
            override fun timeout() = Timeout.NONE
            override fun close() = Unit
        }
        val sink = FaultTolerantSink(failing, ErrorCallback(lru, 0))

        sink.write(Buffer().writeUtf8("CLEAN a 1 0\n"), 12)
        val next = Buffer().writeUtf8("CLEAN b 1 0\n")
        sink.write(next, 12)

        assertTrue(lru.hasErrors)
        assertEquals(1, failing.writes)
        assertEquals(0, next.size)
    }
}
