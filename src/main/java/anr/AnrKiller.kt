/*
 * Supervises the main thread by posting a watchdog task to a background HandlerThread. Its kill
 * path flushes pending events, optionally relaunches the app and kills its own process. start
 * checks config and a daily counter kept in AdPreferences, may suspend on startupTrigger, then
 * seeds the heartbeat time and posts the watchdog. The heartbeat runnable refreshes that time when
 * it runs. getElapsedMs gives the gap since then for logs, and stop clears pending worker messages
 * and the heartbeat under stateLock.
 */
package anr

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import events.EventLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import ads.storage.AdPreferences
import remoteconfig.AnrConfigProvider
import v4.AppLoggers
import java.io.Closeable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * Watches the main thread and hard-kills the process once the kill threshold is reached,
 * limited by a daily event counter.
 */
internal class AnrKiller(
    private val context: Context,
    private val configProvider: AnrConfigProvider,
    private val eventStore: AdPreferences,
    private val eventLogger: EventLogger,
) : Closeable {

    /**
     * Created and started on first use of workerHandler; close also touches it, so closing an
     * unused killer creates the thread just to quit it.
     */
    private val workerThread by lazy {
        HandlerThread(
            "AnrKillerWorker"
        ).apply { start() }
    }

    private val workerHandler by lazy {
        Handler(
            workerThread.looper
        )
    }

    /**
     * stop removes heartbeat from this main-looper handler's queue.
     */
    private val timerHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Read from other threads through getElapsedMs while it is refreshed elsewhere; lastHeartbeat
     * is atomic so those reads need no lock.
     */
    private val heartbeat = Heartbeat()

    /** Lock to protect state changes while stopping [watching]. */
    private val stateLock = ReentrantLock()

    /** Flag that controls enabled state of [AnrKiller]. */
    private val watching = AtomicBoolean(false)

    /** Watchdog task posted to the worker handler. */
    private val watchdogTask = lazy {
        // One instance is created on the first successful start and reposted on later starts after
        // stop.
        WatchdogTask(this)
    }

    /** Awaited before watching starts in DEFERRED mode. */
    @Volatile
    var startupTrigger: CompletableDeferred<Unit>? = null

    var startupJob: Job? = null

    /** Counts the daily kill, persists events, then restarts the app and kills the process. */
    fun killIfThresholdReached() {
        val log = AppLoggers.anr
        if (log.isEnabled) {
            log.logger.log(
                Level.SEVERE,
                "[AnrKiller]==============Process kill threshold reached [${getElapsedMs()}ms]==============="
            )
        }
        // Once anrKillDailyEvents reaches dailyLimit, no restart or kill happens.
        if (eventStore.anrKillDailyEvents >= configProvider.invoke().dailyLimit) {
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[AnrKiller] Daily limit reached")
            }
            return
        }

        // Counted before the flush, so a throwing flush still counts. With dailyLimit 3 and a
        // count of 2, this call raises it to 3 and kills; the next call and the next start both
        // see 3 >= 3 and return.
        eventStore.anrKillDailyEvents += 1
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[AnrKiller] anrKillDailyEvents incremented [${eventStore.anrKillDailyEvents}]")
        }

        // persist pending events before the process is killed
        try {
            // The flush is capped near 100 ms so a hung flush cannot hold off the kill; a timeout
            // or failure is only logged.
            runWithTimeout { eventLogger.flush() }
        } catch (e: Exception) {
            if (log.isEnabled) {
                log.logger.log(
                    Level.SEVERE,
                    "[AnrKiller] event save failure ${e::class.java.simpleName} [${getElapsedMs()}ms]"
                )
            }
        } finally {
            // Runs whether the flush succeeded, timed out or threw; the restart is requested first
            // because nothing after killProcess on its own pid runs.
            restartApp()
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[AnrKiller] Hard Kill Process [${getElapsedMs()}ms]")
            }
            Process.killProcess(Process.myPid())
        }
    }

    /**
     * Runs [task] on a single-thread executor, waits up to 100 ms for it
     * and sleeps out whatever is left of those 100 ms.
     */
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    private fun runWithTimeout(task: () -> Unit) {
        val startTime = SystemClock.uptimeMillis()
        val executor = Executors.newSingleThreadExecutor()

        val future = executor.submit(Runnable { task() })
        try {
            future.get(100L, TimeUnit.MILLISECONDS)
            // Pads each call to a fixed 100 ms: a flush done at 30 ms sleeps 70 ms, and one done
            // at 98 ms sleeps 2 ms.
            val sleepTime = 100L - (SystemClock.uptimeMillis() - startTime)
            if (sleepTime > 0L) {
                Thread.sleep(sleepTime)
            }
        } catch (e: Exception) {
            // cancel(true) interrupts the task's thread on timeout or failure, then the exception
            // reaches the caller's catch.
            future.cancel(true)
            throw e
        } finally {
            // Each call creates its own executor; shutdownNow ends that thread and interrupts a
            // task still running.
            executor.shutdownNow()
        }
    }

    /**
     * Starts watching unless disabled by config or by the daily limit.
     * In DEFERRED mode it first awaits [startupTrigger].
     */
    suspend fun start() {
        // Checks run in order: config switch, then daily limit, then startup mode; any early
        // return leaves watching false.
        if (!configProvider.invoke().enabled) {
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[AnrKiller] Disabled by config")
            }
            return
        }
        if (eventStore.anrKillDailyEvents >= configProvider.invoke().dailyLimit) {
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[AnrKiller] Disabled by daily limit")
            }
            return
        }
        val log = AppLoggers.anr
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[AnrKiller] try to start...")
        }
        if (configProvider.invoke().startupMode == StartupMode.DEFERRED) {
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[AnrKiller] mode DEFERRED await trigger...")
            }
            // Read once into a local because the volatile field can change from another thread; a
            // null trigger in DEFERRED mode means this call never starts watching.
            val trigger = startupTrigger
            if (trigger == null) {
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[AnrKiller] StartupTrigger not provided")
                }
                return
            }
            // Suspends until the trigger completes; if it completes exceptionally, await throws
            // and start ends without watching.
            trigger.await()
        }
        // Only the first caller to reach here posts the watchdog; stop resets the flag so a later
        // start can post it again.
        if (watching.compareAndSet(false, true)) {
            val startLog = AppLoggers.anr
            if (startLog.isEnabled) {
                startLog.logger.log(Level.INFO, "[AnrKiller] Start watching")
            }
            // Seeds the time so elapsed is counted from this start, not from construction or an
            // earlier session.
            heartbeat.lastHeartbeat.set(SystemClock.uptimeMillis())
            workerHandler.post(watchdogTask.value)
        } else {
            val runningLog = AppLoggers.anr
            if (runningLog.isEnabled) {
                runningLog.logger.log(Level.FINE, "[AnrKiller] Already running")
            }
        }
    }

    override fun close() {
        workerThread.quitSafely()
    }

    private inner class Heartbeat : Runnable {
        val lastHeartbeat = AtomicLong(SystemClock.uptimeMillis())

        @Synchronized
        override fun run() {
            lastHeartbeat.set(SystemClock.uptimeMillis())
            (this as Object).notifyAll()
        }
    }

    /** Stops watching and removes pending callbacks. */
    fun stop() {
        // compareAndSet makes stop idempotent; a second call returns before touching the handlers.
        if (!watching.compareAndSet(true, false)) return

        stateLock.withLock {
            // A null token removes every pending message on the worker looper, the watchdog task
            // included.
            workerHandler.removeCallbacksAndMessages(null)
            timerHandler.removeCallbacks(heartbeat)
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[AnrKiller] Stop watching")
            }
        }
    }

    /** Relaunches the app's launch activity when enabled by config. */
    private fun restartApp() {
        // If the launch intent or its component is null, nothing is started and the kill still
        // follows.
        if (configProvider.invoke().restartEnabled) {
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[AnrKiller] restartActivity()")
            }
            context.packageManager.getLaunchIntentForPackage(
                context.packageName
            )?.component
                ?.let { mainComponent ->
                    context.startActivity(Intent.makeRestartActivityTask(mainComponent))
                }
        } else {
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "[AnrKiller] restartActivity skipped by config")
            }
        }
    }

    /** Milliseconds since the last heartbeat. */
    fun getElapsedMs(): Long {
        // Uses uptime, so deep sleep is not counted; a heartbeat at 10000 with now at 15200 gives
        // 5200.
        return SystemClock.uptimeMillis() - heartbeat.lastHeartbeat.get()
    }
}
