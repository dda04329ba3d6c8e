/*
 * Forwards ids of newly registered immediate events to the repository's send trigger while the
 * config is enabled. Construction first converts any stored immediate events to general ones,
 * before subscribing to the enabled flag. Each true emission starts a send subscription, and each
 * false emission drops it. The subscription is held in one SerialDisposable, so only the latest
 * start stays active.
 */
package com.lorrafen.analytics.ets.controller

import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.domain.ImmediateSendEventRepository
import com.lorrafen.log.BaseLog

import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

internal class ImmediateSendEventControllerImpl(
    configManager: EtsConfigManager,
    private val registerEventController: RegisterEventController,
    private val immediateSendEventRepository: ImmediateSendEventRepository,
    private val logger: BaseLog
) : ImmediateSendEventController {

    /**
     * Setting a new disposable disposes the previous one, so repeated enabled emissions never
     * stack duplicate senders.
     */
    private val subscription = SerialDisposable()

    init {
        safeConvertAllImmediateEventsToGeneral()

        configManager.asConfigEnabledObservable()
            .doOnNext {
                if (it) {
                    start()
                } else {
                    stop()
                }
            }
            .subscribe()
    }

    private fun safeConvertAllImmediateEventsToGeneral() {
        // Failures are only logged, so construction goes on to subscribe to the enabled flag.
        try {
            immediateSendEventRepository.convertAllImmediateEventsToGeneral()
        } catch (ignored: Throwable) {
            logger.e("[IMM] error on init, can't clean up immediate events")
        }
    }

    private fun start() {
        logger.i("[IMM] Start immediate events sending")

        // flatMapSingle subscribes each send at once on io, so several sends can overlap and
        // finish in any order.
        val disposable = registerEventController.asRegisteredImmediateEventIdObservable()
            .flatMapSingle { eventId ->
                Single.fromCallable {
                    immediateSendEventRepository.triggerImmediateSend(eventId)
                }
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn {
                        // Mapping errors to -1 keeps one failed send from terminating the id
                        // stream.
                        logger.e("[IMM] Error on send immediate event, id: $eventId", it)
                        -1
                    }
                    .doOnSuccess {
                        // Results without a branch, including the -1 from an error, get no log
                        // here.
                        when (it) {
                            0 -> logger.i("[IMM] Immediate event sent successfully, id: $eventId")
                            1 -> logger.i("[IMM] Immediate event send skipped, no Ad ID, id: $eventId")
                            2 -> logger.i("[IMM] Immediate event send skipped, no connection, id: $eventId")
                            4 -> logger.i("[IMM] Immediate event send skipped, server not available, $eventId")
                        }
                    }
            }
            .subscribe()

        subscription.set(disposable)
    }

    private fun stop() {
        logger.i("[IMM] Stop immediate events sending")
        // Disposes the current subscription. The source is a PublishSubject, so ids emitted while
        // stopped are not replayed after a later start.
        subscription.set(null)
    }
}
