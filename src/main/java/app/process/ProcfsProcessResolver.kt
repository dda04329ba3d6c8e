/*
 * Gets a process name by reading /proc/<pid>/cmdline up to the first NUL character; a missing file
 * or read error propagates as an exception.
 */
package app.process

import android.content.Context
import com.lorrafen.process.ProcessNameProvider
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Reads the process' cmd line from the /proc file system.
 */
internal class ProcfsProcessResolver : ProcessNameResolver, ProcessNameProvider {
    override val methodName: String = "cmd"

    @Throws(Exception::class)
    override fun getProcessName(context: Context, pid: Int): String {
        val reader = BufferedReader(InputStreamReader(FileInputStream("/proc/$pid/cmdline")))
        val output = StringBuilder()
        var c = reader.read()
        // Stops at 0, the NUL that ends the first argument, or at -1, end of stream, so app:worker
        // followed by NUL yields app:worker.
        while (c > 0) {
            output.append(c.toChar())
            c = reader.read()
        }
        reader.close()
        return output.toString()
    }

}
