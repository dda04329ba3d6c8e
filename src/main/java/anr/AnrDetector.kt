package anr

import android.os.Debug
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/** Detects ANRs by posting heartbeats to the main thread and emits an [AnrReport] to the subscriber. */
internal class AnrDetector : pu.o_2<AnrReport>, ru.b_2 {

    private val anrSubject = qv.d_2<Unit>()
    private val disposables = ru.a_2()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper, so a tick only fires once the main thread is free to process it.
     */
    private val heartbeatTask = Runnable { anrSubject.onNext(Unit) }

    override fun a(emitter: dv.d_2.a_2) {
        vu.c_2.d(emitter, this)
        // While a debugger is attached or awaited nothing is scheduled, so the emitter receives no
        // reports.
        if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
            val unit = TimeUnit.MILLISECONDS
            val scheduler = pv.a_2.b
            disposables.c(pu.n_2.n(500L, 500L, unit, scheduler).s { mainHandler.post(heartbeatTask) })

            val ticks = anrSubject.v(pu.a_2.MISSING)
            val reports = av.s_2(av.c_2(ticks, unit, scheduler)) { _: Unit ->
                AnrReport(System.currentTimeMillis(), Looper.getMainLooper().thread.stackTrace)
            }
            disposables.c(reports.i({ report -> emitter.onNext(report) }, wu.a_2.e, wu.a_2.c))
        }
    }

    override fun dispose() {
        disposables.d()
    }

    /**
     * Always false, even after dispose().
     */
    override fun isDisposed(): Boolean = false
}
