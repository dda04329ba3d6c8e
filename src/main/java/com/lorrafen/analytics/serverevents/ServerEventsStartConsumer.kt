package com.lorrafen.analytics.serverevents

import com.lorrafen.analytics.serverevents.config.ServerEventsConfig
import io.reactivex.functions.Consumer

/**
 * Loads the server events once the config enables them and hands them to the manager's analytics.
 */
internal class ServerEventsStartConsumer(val manager: ServerEventsManager) : Consumer<ServerEventsConfig> {

    override fun accept(config: ServerEventsConfig) {
        manager.requestManager.loadServerEvents()
            .onErrorReturn(ServerEventsStartErrorHandler)
            .subscribe(ServerEventsStartEventsConsumer(this))
    }
}
