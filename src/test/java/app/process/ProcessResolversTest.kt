package app.process

import android.app.Application
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessResolversTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun resolversNameTheCurrentProcess() {
        val pid = Process.myPid()
        assertEquals(app.packageName, ApplicationProcessResolver().getProcessName(app, pid))
        assertEquals(app.packageName, ReflectionProcessResolver().getProcessName(app, pid))
        assertEquals(app.packageName, RunningProcessResolver().getProcessName(app, pid))
    }

    @Test
    fun lookupsByPidStopAtTheFirstArgumentOrFindNothing() {
        // The JVM's own cmdline: only the program, not its arguments.
        val jvmPid = ProcessHandle.current().pid().toInt()
        val name = ProcfsProcessResolver().getProcessName(app, jvmPid)
        assertTrue(name, name.endsWith("java") && !name.contains(' ') && !name.contains('\u0000'))

        assertEquals("", RunningProcessResolver().getProcessName(app, Process.myPid() + 1))
    }
}
