/*
 * Chains the inherited isConnected check, the server events request and the response mapper into
 * one Single of events, subscribed on the IO scheduler.
 */
package com.lorrafen.analytics.serverevents.web

import android.content.Context
import com.lorrafen.analytics.event.Event
import com.lorrafen.web.BaseRequestManager
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.utils.DeviceInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient

/**
 * ServerEvents request implementation
 *
 * @param connectionManager [ConnectionManager]
 * @param deviceInfo [DeviceInfo]
 */
internal class ServerEventsRequestManager(
    context: Context,
    connectionManager: ConnectionManager,
    private val deviceInfo: DeviceInfo = DeviceInfo(context),
    private val responseMapper: ServerEventResponseMapper = ServerEventResponseMapper()
) : BaseRequestManager(context, connectionManager) {

    /**
     * A separate client built from the shared one; with no builder changes, it keeps the shared
     * client's settings.
     */
    private val okHttpClient: OkHttpClient = connectionManager.client.newBuilder()
        .build()

    /**
     * Loads server events
     */
    fun loadServerEvents(): Single<List<Event>> {
        // subscribeOn moves the blocking execute off the caller's thread; isConnected's value is
        // ignored, and the doOnError block does nothing, so errors still reach the subscriber.
        return isConnected()
            .subscribeOn(Schedulers.io())
            .flatMap { ServerEventRequest(okHttpClient, deviceInfo).exec() }
            .doOnError { }
            .map(responseMapper::map)
    }
}
