package start

import android.app.Activity
import android.content.Intent
import com.lorrafen.template.TemplateActivity
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/**
 * The README's start command: starts the program under Robolectric as a device would (the
 * manifest's application, then its launcher activity) and runs the main looper until the game
 * activity is in front, or for `-Dstart.seconds` (default 60) of looper time. It prints the
 * program's log and each activity that comes to the front. A start, not a test: it asserts nothing,
 * and `mvn test` doesn't run it (its name is no test's).
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        println("start: application ${app.javaClass.name}")
        val screens = mutableListOf<ActivityController<out Activity>>()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val looper = shadowOf(app.mainLooper)
        for (second in 1..Integer.getInteger("start.seconds", 60)) {
            while (next != null) {
                val name = next.component!!.className
                val type = runCatching { Class.forName(name).asSubclass(Activity::class.java) }.getOrNull()
                if (type == null) { println("start: $name is not in the build (build-excludes.txt)"); break }
                println("start: front ${type.name}")
                screens += Robolectric.buildActivity(type, next).setup()
                if (type == TemplateActivity::class.java) return
                next = shadowOf(app).nextStartedActivity
            }
            looper.idleFor(Duration.ofSeconds(1))
            screens.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); screens -= it }
            next = shadowOf(app).nextStartedActivity
        }
    }
}
