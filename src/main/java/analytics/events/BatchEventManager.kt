/*
 * Wires the batch sender to configuration, consent, ad identifier, session, connection and
 * sender-settings streams, and on startBatch races three triggers to decide when a batch is sent.
 * The init block subscribes twice: one combination pairs configuration with the opted-out flag,
 * and the other joins six streams so its callback sees the newest value of every source.
 * startBatch is guarded by isStarted, so only the first call builds the race. The winning
 * trigger's value goes to the send step on the IO scheduler, and that subscription is held in
 * disposables.
 */
package analytics.events

import callbacks.ChangeCallback
import callbacks.StateCallback
import com.lorrafen.ads.ConsentCallback
import common.GenericFunction
import config.ConfigManager
import consent.ConsentManager
import counting.CountCallback
import handlers.SendHandler
import handlers.SessionHandler
import app.ads.AdIdentityManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.rx2.asObservable
import logging.AppLogger
import mapping.ValueMapper
import mapping.ValuePredicate
import outcome.OutcomeMapper
import app.billing.ResultMapper
import schedule.TimerCallback
import app.callbacks2.EventSender
import sender.SenderCallback
import session.SessionTracker
import storage.EventStorage
import timing.DelayCallback
import triggers.TriggerCallback

/**
 * Starts batch sending once the session, timer or counter trigger fires.
 */
internal class BatchEventManager(
    val config: ConfigManager,
    consent: ConsentManager,
    val store: EventStorage,
    val sessionTracker: SessionTracker,
    val eventSender: EventSender,
    adIdentityManager: AdIdentityManager,
    val logger: AppLogger,
) {

    /**
     * Holds the subscription built by startBatch; the init subscriptions are not added here.
     */
    val disposables = CompositeDisposable()

    /**
     * When set, the session trigger completes at once instead of waiting for the session state.
     */
    val startImmediately = AtomicBoolean(true)

    /**
     * Set by startBatch through getAndSet, so among concurrent callers exactly one sees the old
     * false value.
     */
    val isStarted = AtomicBoolean(false)

    /**
     * combineLatest emits only after every source has produced at least one value, so neither
     * combined callback runs until all of its inputs have emitted once.
     */
    init {
        val optedOut = consent.optedOut()
            .map(ValueMapper(2))
        Observable.combineLatest(config.configChanges(), optedOut, ConsentConfigCombiner())
            .doOnNext(StateCallback(this, 2))
            .subscribe()

        // Each source has its own doOnNext callback before combining, so these per-stream side
        // effects run on every emission even before the combined stream first emits.
        val adIdChanges = adIdentityManager.identifiersChanged
            .doOnNext(ChangeCallback(this, 3))
        val sessionChanges = sessionTracker.stateFlow().asObservable()
            .doOnNext(SessionHandler(this, 1))
            .filter(ValuePredicate(4))
            .doOnNext(SenderCallback(this, 4))
        val configChanges = config.configChanges()
            .doOnNext(BatchConfigCallback(this, 1))
        val consentChanges = optedOut
            .doOnNext(ConsentCallback(this, 3))
        val connectionChanges = eventSender.connection.connectedFlow().asObservable()
            .doOnNext(BatchStateCallback(this, 1))
        val settingsChanges = eventSender.settings.observe()
            .doOnNext(BatchConfigCallback(this, 0))
        Observable.combineLatest(
            adIdChanges,
            sessionChanges,
            configChanges,
            consentChanges,
            connectionChanges,
            settingsChanges,
            BatchStateCombiner()
        )
            .doOnNext(BatchStateCallback(this, 0))
            .subscribe()
    }

    /**
     * Start batch. No effect if already started.
     */
    fun startBatch() {
        // getAndSet returns the previous flag, so isEnable is true only for the call that moved it
        // from false to true; for example, a second call reads true, gets false and only logs the
        // skip.
        val isEnable = isStarted.getAndSet(true).not()

        if (logger.isEnabled) {
            logger.logger.log(Level.INFO, "[BATCH] ${if (isEnable) "Starting" else "Already started, skipped"}")
        }
        if (isEnable) {
            // With startImmediately set, the session trigger emits during subscription, so as the
            // first source in the amb list it wins the race. Otherwise it waits for the first
            // session state passing SessionStateFilter, then a one second delay on the computation
            // scheduler.
            val sessionTrigger = if (startImmediately.get()) {
                Single.just(Unit)
                    .doOnSuccess(TriggerCallback(this, 4))
            } else {
                SessionStateFilter(sessionTracker.stateFlow()).asObservable()
                    .firstOrError()
                    .doOnSuccess(com.renlarix.sdk.a_2(this, 5))
                    .delay(1, TimeUnit.SECONDS, Schedulers.computation())
                    .doOnSuccess(DelayCallback(this, 5))
                    .map(ResultMapper(3))
            }
            // batchTimeSeconds is read once when startBatch runs, so a later config change does
            // not alter a timer already started.
            val timerTrigger = Single.timer(
                config.currentConfig().batchTimeSeconds,
                TimeUnit.SECONDS,
                Schedulers.computation()
            )
                .doOnSuccess(TimerCallback(this, 5))
                .map(OutcomeMapper(1))
            // Succeeds on the first count value accepted by the filter; firstOrError makes it fail
            // if countSubject completes without such a value.
            val countTrigger = store.database.counter.countSubject
                .filter(com.adjust.sdk.d_2(this, 4))
                .firstOrError()
                .doOnSuccess(CountCallback(this, 2))
                .map(GenericFunction(2))
            // amb keeps only the first trigger to succeed or fail and disposes the others. A
            // failure from the winner or from the send step is turned into a value by
            // onErrorReturn, so the chain ends in success.
            Single.amb(listOf(sessionTrigger, timerTrigger, countTrigger))
                .observeOn(Schedulers.io())
                .flatMap(SendHandler(this, 3))
                .onErrorReturn(com.applovin.impl.mediation.q_2(this, 14))
                .doOnSuccess(androidx.room.k_2(this, 3))
                .subscribe()
                .addTo(disposables)
        }
    }
}
