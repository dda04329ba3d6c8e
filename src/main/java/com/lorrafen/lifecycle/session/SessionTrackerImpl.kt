/*
 * Runs the session state machine from activity tracker events and screen broadcasts, publishing
 * each new SessionImpl on sessionSubject. Every input goes through setState, which moves the
 * current session to a new state and then starts or stops SessionService or schedules or cancels
 * the delayed completion. Timed actions run as messages on a main-looper Handler. The screen
 * receiver is disposed some time after the activity count reaches zero and resubscribed when it
 * returns to one.
 */
package com.lorrafen.lifecycle.session

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lorrafen.extensions.keyguardManager
import com.lorrafen.extensions.powerManager
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.log.LifecycleLog
import com.lorrafen.rx.RxBroadcastReceiver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

internal class SessionTrackerImpl(context: Context, activityTracker: ActivityTracker) : Handler.Callback, SessionTracker {

    private val appContext = context.applicationContext as Application

    /**
     * This class is the handler callback, so both timed actions arrive in handleMessage on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    private val settings = SessionSettings(context)

    private val keyguardManager = context.keyguardManager
    private val powerManager = context.powerManager
    override var ignoreKeyguard = false
    override var sessionTimeout = 10000L

    /**
     * Starts in 104 with the stored counts, without incrementing them; counters are only consumed
     * when setState opens a new session.
     */
    override var session = SessionImpl(
        id = settings.sessionCount,
        state = 104
    )

    private val sessionSubject = BehaviorSubject.createDefault<Session>(session)
    override val isSessionActive: Boolean
        get() = session.isActive

    private val screenStateObservable: Observable<Intent>
    private var screenStateDisposable: Disposable?

    init {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)

        // Broadcasts are ignored while no activity is started; screen-off leads to 102 only if the
        // screen is non-interactive or locked, and user-present leads to 101 only while an
        // activity is resumed.
        screenStateObservable = Observable.create(RxBroadcastReceiver(context, filter))
            .filter {
                activityTracker.startedActivityCount > 0
            }
            .doOnNext {
                val action = it.action
                if (Intent.ACTION_SCREEN_OFF == action
                    && !isScreenInteractive
                ) {
                    LifecycleLog.v("[Screen] received ACTION_SCREEN_OFF")
                    setState(102)
                } else if (Intent.ACTION_USER_PRESENT == action
                    && activityTracker.resumedActivityCount > 0
                ) {
                    LifecycleLog.v("[Screen] received ACTION_USER_PRESENT")
                    setState(101)
                }
            }
        screenStateDisposable = screenStateObservable.subscribe()

        activityTracker.asObservable()
            .doOnNext {
                when (it.first) {
                    101 -> {
                        setState(101)
                    }
                    100 -> {
                        if (activityTracker.activityCount == 1) {
                            cancelAction(ACTION_UNREGISTER_SCREEN_RECEIVER)
                            if (screenStateDisposable == null) {
                                screenStateDisposable = screenStateObservable.subscribe()
                            }
                        }
                    }
                    201 -> {
                        // Skipped during a configuration change, so the session reaches 102 only
                        // when no started activity remains outside of one.
                        if (activityTracker.startedActivityCount == 0
                            && !activityTracker.isChangingConfiguration
                        ) {
                            setState(102)
                        }
                    }
                    202 -> {
                        if (activityTracker.activityCount == 0) {
                            // With the default 10000 ms timeout the receiver is disposed 13000 ms
                            // later, after a pending completion would already have fired.
                            scheduleAction(ACTION_UNREGISTER_SCREEN_RECEIVER, sessionTimeout + 3000)
                        }
                    }
                }
            }
            .subscribe()
    }

    /**
     * Return true if the screen is currently interactive
     * and not locked by the keyguard (unless the keyguard is ignored)
     */
    private val isScreenInteractive: Boolean
        get() {
            // A missing PowerManager counts as screen on, and a missing KeyguardManager or
            // ignoreKeyguard counts as unlocked.
            val isScreenOn = if (powerManager == null) true
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) powerManager.isInteractive
                else @Suppress("DEPRECATION") powerManager.isScreenOn
            }
            LifecycleLog.v("[Screen] interactive: $isScreenOn")

            val locked = if (keyguardManager == null || ignoreKeyguard) false
            else keyguardManager.inKeyguardRestrictedInputMode()
            LifecycleLog.v("[Screen] locked: $locked")

            return isScreenOn && !locked
        }

    /**
     * Switch session state
     */
    @Synchronized
    private fun setState(@SessionState state: Int) {
        // Repeated states are dropped, 101 is refused while the screen is off or locked, and a
        // session in 104 accepts nothing but 101.
        if (state == session.state) return
        if (state == 101 && !isScreenInteractive) return
        if (session.state == 104 && state != 101) return

        // Move session to the new state, starting a new session if none is active
        when (session.state) {
            101 -> {
                // Moving from 101 to 104 first recurses into 102, which schedules completion; then
                // 104 cancels that message and stops the service.
                if (state == 104) setState(102)
                session.setState(state)
            }
            102 -> {
                // Returning to 101 from 102 records 103 instead, which cancels the pending
                // completion.
                if (state == 101) session.setState(103)
                else session.setState(state)
            }
            103 -> {
                // From 103 a 101 request is ignored, and 104 passes through 102 the same way as
                // from 101.
                if (state == 101) return
                if (state == 104) setState(102)
                session.setState(state)
            }
            104 -> {
                // The only place a session is created: both counters are incremented and the new
                // session starts in 101.
                session = SessionImpl(
                    id = settings.incrementSessionCount(),
                    state = 101
                )
                sessionSubject.onNext(session)
            }
        }

        // Manage session
        when (session.state) {
            101 -> SessionService.startService(appContext)
            // Completion calls setState(104) after sessionTimeout unless a later 103 or 104
            // cancels it; rescheduling replaces any pending message.
            102 -> scheduleAction(ACTION_COMPLETE_SESSION, sessionTimeout)
            103 -> cancelAction(ACTION_COMPLETE_SESSION)
            104 -> {
                cancelAction(ACTION_COMPLETE_SESSION)
                SessionService.stopService(appContext)
            }
        }
    }

    private fun scheduleAction(msg: Int, delay: Long) {
        handler.removeMessages(msg)
        handler.sendEmptyMessageDelayed(msg, delay)
    }

    private fun cancelAction(msg: Int) {
        handler.removeMessages(msg)
    }

    internal fun forceStopSession() {
        LifecycleLog.i("[Session] Force stop")
        // On a session already in 104, setState returns at once, so the call only clears the
        // timer.
        cancelAction(ACTION_COMPLETE_SESSION)
        setState(104)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            ACTION_COMPLETE_SESSION -> setState(104)
            ACTION_UNREGISTER_SCREEN_RECEIVER -> {
                screenStateDisposable?.dispose()
                screenStateDisposable = null
            }
        }
        return false
    }

    override fun asObservable(): Observable<Session> =
        sessionSubject

    /**
     * Flattens the state stream of every published session into active or not; the initial 104
     * session yields false first, and distinctUntilChanged drops repeats across sessions.
     */
    override fun asSimpleObservable(): Observable<Boolean> {
        return sessionSubject
            .flatMap {
                it.asObservable()
            }
            .map {
                it != 104
            }
            .distinctUntilChanged()
    }

    companion object {
        private const val ACTION_COMPLETE_SESSION = 100500
        private const val ACTION_UNREGISTER_SCREEN_RECEIVER = 100501
    }
}
