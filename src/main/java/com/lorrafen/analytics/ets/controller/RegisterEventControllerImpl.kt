/*
 * Queues events for storage and reports the stored ids of immediate events. registerEvent checks
 * the enabled flag, lets every appender fill params in list order, and pushes the event into a
 * subject. While the config is enabled, a subscription saves each queued event on io. When an
 * immediate event is saved, its id is republished for the immediate sender. Disabling drops that
 * subscription and deletes all stored events. Events pushed while no subscription is active are
 * lost, because the subject does not buffer.
 */
package com.lorrafen.analytics.ets.controller

import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.ets.domain.RegisterEventRepository
import com.lorrafen.analytics.ets.utils.EventParamsAppender
import com.lorrafen.log.BaseLog

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.lang.reflect.InvocationTargetException

internal class RegisterEventControllerImpl(
    private val configManager: EtsConfigManager,
    private val registerEventRepository: RegisterEventRepository,
    private val eventParamsAppenders: List<EventParamsAppender>,
    private val logger: BaseLog
) : RegisterEventController {

    private val subscription = SerialDisposable()
    private val eventSubject = PublishSubject.create<EtsEvent>()
    /**
     * Serialized because concurrent saves on io threads can call onNext at the same time.
     */
    private val registeredImmediateEventIdSubject = PublishSubject.create<Long>().toSerialized()

    init {
        configManager
            .asConfigEnabledObservable()
            .doOnNext {
                if (it) {
                    start()
                } else {
                    stop()
                }
            }
            .subscribe()
    }

    override fun asRegisteredImmediateEventIdObservable(): Observable<Long> {
        return registeredImmediateEventIdSubject
    }

    private fun start() {
        logger.i("[REG] Start registering events")

        val disposable = eventSubject
            .flatMapCompletable {
                saveEventCompletable(it)
            }
            .subscribe()

        subscription.set(disposable)
    }

    private fun stop() {
        logger.i("[REG] Stop registering events, deleting events from db")
        // The save subscription is disposed before the bulk delete so newly queued events are no
        // longer picked up.
        subscription.set(null)
        Completable
            .fromAction {
                registerEventRepository.deleteAllEvents()
            }
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                logger.i("[REG] All events are removed successfully")
            }
            .doOnError {
                logger.e("[REG] Error on delete all events: ${it.message}", it)
            }
            .onErrorComplete()
            .subscribe()
    }

    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun registerEvent(event: EtsEvent) {
        // Rejected events never reach the appenders or the subject.
        if (!configManager.config.isEnabled) {
            logger.i("[REG] Event rejected: config disabled. Event name: ${event.name}")
            return
        }

        // Appenders run on the caller's thread and change the event in place. An exception from
        // one propagates to the caller, and the event is not queued.
        eventParamsAppenders.forEach { eventParamsAppender ->
            eventParamsAppender.appendParams(event)
        }

        eventSubject.onNext(event)
    }

    private fun saveEventCompletable(event: EtsEvent): Completable {
        return Single.fromCallable {
            registerEventRepository.addEvent(event)
        }
            .doOnSuccess { id ->
                logger.i("[REG] Event registered, id: $id, event: $event")
                // The id is published only after a successful insert, and only for immediate
                // events.
                if (event.isImmediate) {
                    registeredImmediateEventIdSubject.onNext(id)
                }
            }
            .doOnError { logger.e("[REG] Event registration error, name: ${event.name}", it) }
            .ignoreElement()
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

}
