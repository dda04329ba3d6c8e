/*
 * Sends stored events in batches, for ad events or product events depending on isAd. The
 * constructor's subscriptions track whether the session is active, stop work when the config is
 * disabled, and combine identity, session, config, connectivity and server streams into a
 * readiness flag. When the flag is true and the session is active, startIteration waits for the
 * first of three triggers and then asks the repository to send one batch. The result code decides
 * whether to loop at once or wait for the next readiness emission. isInProgress keeps iterations
 * from overlapping, and subscription holds the one live chain.
 */
package com.lorrafen.analytics.ets.controller

import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.domain.BatchSendEventRepository
import com.lorrafen.analytics.ets.utils.SchedulersProvider
import com.lorrafen.analytics.ets.web.EtsConnectionStateManager
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.session.SessionState
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.log.BaseLog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Function5
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BatchSendEventControllerImpl(
    private val configManager: EtsConfigManager,
    private val batchSendEventRepository: BatchSendEventRepository,
    private val sessionTracker: SessionTracker,
    private val connectionStateManager: EtsConnectionStateManager,
    identificationApi: IdentificationApi,
    private val isAd: Boolean,
    internal val logger: BaseLog,
    private val schedulersProvider: SchedulersProvider
) : BatchSendEventController {

    /**
     * Outer holder for each iteration's own holder; storing a new one or null disposes the
     * previous iteration's chain.
     */
    private val subscription = SerialDisposable()
    private val tag = "[${if (isAd) "AD" else "PRODUCT"}]"
    /**
     * Starts true, so no iteration runs until a session state shows the app as active; only the
     * session subscription below writes it.
     */
    private var isInBackground = AtomicBoolean(true)

    //Indicates if event iteration started.
    private var isInProgress: AtomicBoolean = AtomicBoolean(false)

    init {
        sessionTracker.asObservable()
            .flatMap { it.asObservable() }
            .map {
                // Only states 104 and 102 count as inactive; for example, 101 gives true, so
                // isInBackground becomes false.
                it != 104
                        && it != 102
            }
            .distinctUntilChanged()
            .doOnNext { isActive: Boolean ->
                logger.i("$tag Session active state changed, isActive: $isActive")
                isInBackground.set(!isActive)
            }
            .subscribe()

        configManager.asConfigEnabledObservable()
            .doOnNext { isEnabled ->
                if (!isEnabled) {
                    // Disposes the running chain and clears isInProgress; a later enabled value
                    // reaches the combined stream below and can start work again.
                    stop()
                }
            }
            .subscribe()

        // combineLatest emits only after every source has emitted once. Nothing starts until an
        // Adjust ID, a session state of 101 or 103, and config, connectivity and server values
        // have all arrived. The ID and session values only gate the stream; readiness is the AND
        // of the three booleans, so config true, network true and server false gives false.
        Observable.combineLatest(
            identificationApi.getAdjustId()
                .toObservable()
                .doOnNext { logger.i("$tag Adjust ID received") },
            sessionTracker.asObservable()
                .flatMap { it.asObservable() }
                .filter { it == 101 || it == 103 }
                .doOnNext { logger.i("$tag New session state received: ${SessionState.toString(it)}") },
            configManager.asConfigEnabledObservable()
                .doOnNext { logger.i("$tag Config state change received, isEnabled: $it") },
            connectionStateManager.asConnectivityObservable()
                .doOnNext { logger.i("$tag Connection state change received, isAvailable: $it") },
            connectionStateManager.asServerAvailabilityObservable()
                .doOnNext { logger.i("$tag Server availability change received, isAvailable $it") },
            Function5 { _: String, _: Int, isConfigEnabled: Boolean, isNetworkAvailable: Boolean, isServerAvailable: Boolean ->
                isConfigEnabled
                        && isNetworkAvailable
                        && isServerAvailable
            }
        )
            .doOnNext { isReady ->
                if (isReady && !isInBackground.get()) {
                    // Repeated true emissions are harmless, because startIteration returns early
                    // while isInProgress is set.
                    startIteration()
                }
            }
            .subscribe()
    }

    /**
     * Starts iteration if all conditions are satisfied.
     * When iteration condition is met, the next one will be ignored.
     */
    private fun startIteration() {
        // getAndSet is atomic, so only one caller can pass this guard until the flag is cleared.
        if (isInProgress.getAndSet(true)) {
            logger.i("$tag Already started, skipped")
            return
        }
        logger.i("$tag Starting")
        // The holder is stored before subscribing, so the previous chain is disposed before this
        // one starts.
        val current = SerialDisposable()
        subscription.set(current)
        val disposable = observeTriggers()
            .observeOn(schedulersProvider.sendBatchScheduler)
            .flatMap {
                // Runs on sendBatchScheduler and reads the threshold at trigger time, so config
                // changes made after the start still apply.
                Single.fromCallable {
                    batchSendEventRepository.triggerBatchSend(
                        configManager.config.batchThresholdCount,
                        isAd
                    )
                }
            }
            .onErrorReturn { error ->
                logger.e("$tag Error on batch send, error ${error.message}, waiting", error)
                -1
            }
            .doOnSuccess { triggerResult: Int? ->
                isInProgress.set(false)
                // Codes 0 and 5 loop, and 4 loops only if the server already reports available.
                // Codes 2, 1 and 6, the -1 from any trigger or send error, and unmatched codes
                // leave isInProgress false and wait for the next true readiness emission.
                when (triggerResult) {
                    0 -> {
                        logger.i("$tag Batch sent successfully, start next iteration")
                        // Passes the guard because isInProgress was cleared just above.
                        startIteration()
                    }
                    // In the background there is no restart, so once events run out the controller
                    // idles until the session is active again.
                    5 -> {
                        logger.i("$tag Batch send is skipped, no more events to send")
                        if (!isInBackground.get()) {
                            startIteration()
                        }
                    }
                    2 -> logger.i("$tag Batch send is skipped, connection not available")
                    4 -> {
                        if (connectionStateManager.isServerAvailable()) {
                            logger.i("$tag Error on batch send, server error, but server already available, start next iteration")
                            startIteration()
                        } else {
                            logger.i("$tag Error on batch send, server error, waiting")
                        }
                    }
                    1 -> logger.e("$tag Batch send is skipped, AdId is missing, waiting")
                    6 -> logger.w("$tag Batch send is skipped, disabled")
                }
            }
            .subscribe()
        // SerialDisposable disposes the previous chain when this chain's holder is stored above.
        // A restart from doOnSuccess replaces that holder, so this store affects only this chain.
        current.set(disposable)
    }

    /**
     * Setting null disposes the current holder and, with it, that iteration's chain.
     */
    internal fun stop() {
        logger.i("$tag Stopping")
        isInProgress.set(false)
        subscription.set(null)
    }

    /**
     * Combines all send events trigger into type Single<Unit>.
     *
     * @return one of (isInBackground, eventsCountLimit, batchTimer)
     */
    private fun observeTriggers(): Single<Unit> {
        // amb subscribes to all three and keeps the first to signal, disposing the rest. An error
        // that arrives first wins too and becomes -1 in startIteration.
        return Single.amb(
            listOf(
                observeIsInBackground(),
                observeBatchTimer(),
                observeEventsCountLimit()
            )
        )
    }

    /**
     * Creates a Single<Unit> on trigger for state app in background.
     * Delays the trigger for 1 sec.
     *
     * @return single on app background
     */
    private fun observeIsInBackground(): Single<Unit> {
        // Already in the background, the trigger fires at once, so loops after code 0 keep sending
        // without waiting.
        return if (isInBackground.get()) {
            Single.just(Unit)
                .doOnSuccess { logger.i("$tag Immediate background trigger") }
        } else {
            // Waits for the first 102 after subscribing, then delays one second on its own
            // scheduler before firing.
            sessionTracker.asObservable()
                .flatMap { it.asObservable() }
                .filter { it == 102 }
                .firstOrError()
                .doOnSuccess { logger.d("$tag Background trigger received, delaying") }
                .delay(1, TimeUnit.SECONDS, schedulersProvider.delayBackgroundTriggerScheduler)
                .doOnSuccess { logger.i("$tag Background trigger") }
                .map { Unit }
        }
    }

    /**
     * Creates a Single<Unit> on timer trigger.
     *
     * @return transform to Single<Unit> when timer trigger
     */
    private fun observeBatchTimer(): Single<Unit> {
        // The threshold is read at each iteration; for example, a value of 30 fires 30 seconds
        // after the iteration starts.
        return Single.timer(
            configManager.config.batchTimeThresholdSeconds.toLong(),
            TimeUnit.SECONDS,
            schedulersProvider.timerTriggerScheduler
        )
            .doOnSuccess { logger.i("$tag Timer trigger") }
            .map { Unit }
    }

    /**
     * Creates a Single<Unit> on events limit count trigger.
     *
     * @return transform to Single<Unit> when event limit count reached
     */
    private fun observeEventsCountLimit(): Single<Unit> {
        // Fires on the first count at or above the threshold; with a threshold of 50, counts of 48
        // and then 50 fire on 50.
        return batchSendEventRepository.observeEventCount(isAd)
            .filter { it >= configManager.config.batchThresholdCount }
            .firstOrError()
            .doOnSuccess { eventCount -> logger.i("$tag Event Count trigger, count: $eventCount") }
            .map { Unit }
    }
}
