package com.lorrafen.analytics.ets.controller

import com.lorrafen.analytics.ets.domain.EtsEvent

import io.reactivex.Observable

import java.lang.reflect.InvocationTargetException

/**
 * Contains logic for event registration (save in database) and
 * filling in event params.
 */
internal interface RegisterEventController {

    /**
     * Flow of saved in database immediate event ids
     */
    fun asRegisteredImmediateEventIdObservable(): Observable<Long>

    /**
     * Register event: add needed properties to the event and save it in
     * database storage.
     */
    @Throws(
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * The listed reflective exceptions are thrown synchronously to the caller while params are
     * filled in, before the event is stored.
     */
    fun registerEvent(event: EtsEvent)
}
