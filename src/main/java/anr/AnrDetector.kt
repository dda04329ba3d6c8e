/*
 * Turns main-thread stalls into a stream of AnrReport values for one subscriber. On subscribe, an
 * interval on the computation scheduler posts heartbeatTask to the main looper every 500 ms. Each
 * run of that task pushes a tick into anrSubject. debounce emits only after 5000 ms pass with no
 * tick, and at that point it captures the main thread's current stack. Both subscriptions sit in
 * one CompositeDisposable that the emitter disposes through this object. Nothing is set up while a
 * debugger is attached or being awaited.
 */
package anr

import android.os.Debug
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/** Detects ANRs by posting heartbeats to the main thread and emits an [AnrReport] to the subscriber. */
internal class AnrDetector : ObservableOnSubscribe<AnrReport>, Disposable {

    /**
     * Gets a tick only when heartbeatTask actually runs on the main thread, so a blocked looper
     * starves debounce of ticks.
     */
    private val anrSubject = PublishSubject.create<Unit>()
    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val heartbeatTask = Runnable { anrSubject.onNext(Unit) }

    override fun subscribe(emitter: ObservableEmitter<AnrReport>) {
        // Disposing the emitter disposes both subscriptions added below through dispose().
        emitter.setDisposable(this)
        if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
            val unit = TimeUnit.MILLISECONDS
            val scheduler = Schedulers.computation()
            disposables.add(Observable.interval(500L, 500L, unit, scheduler).subscribe { mainHandler.post(heartbeatTask) })

            // debounce needs at least one tick to emit. With ticks at 0, 500 … 2000 ms and the
            // main thread blocked after that, one report fires near 7000 ms, and the next report
            // needs a fresh tick and another 5 s gap.
            val ticks = anrSubject.toFlowable(BackpressureStrategy.MISSING)
            // A report follows 5 s without a heartbeat.
            val reports = ticks.debounce(5000L, unit, scheduler).map { _: Unit ->
                AnrReport(5000L, Looper.getMainLooper().thread.stackTrace)
            }
            disposables.add(reports.subscribe { report -> emitter.onNext(report) })
        }
    }

    override fun dispose() {
        disposables.dispose()
    }

    /**
     * True once dispose() has run.
     */
    override fun isDisposed(): Boolean = disposables.isDisposed
}
