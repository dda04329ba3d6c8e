/*
 * Gives subclasses a connectivity check that errors when offline and a new parameter map seeded
 * with the action.
 */
package com.lorrafen.web

import android.content.Context

import io.reactivex.Single

open class BaseRequestManager protected constructor(
        val context: Context,
        protected val connectionManager: ConnectionManager) {

    protected fun isConnected(): Single<Boolean> =
            Single.just(connectionManager.isNetworkAvailable)
                    .doOnSuccess { if (!it) throw Exception("No Internet connection") }

    protected fun prepareBaseRequestParams(action: String): Single<MutableMap<String, String>> {
        val params = mutableMapOf<String, String>()
        params["action"] = action
        return Single.just(params)
    }
}
