/*
 * Pairs two values for three roles: an analytics error event, a pair of deferred handlers run one
 * after the other, and a Completable that posts a JSON report. subscribe combines serialized
 * device info with the purchases list into one JSON body, builds a POST through the request
 * object, and enqueues the call with a callback that holds the emitter.
 */
package com.google.android.exoplayer2.analytics

import com.google.android.exoplayer2.util.ListenerSet
import com.google.gson.GsonBuilder
import com.lorrafen.web.utils.DeviceInfo
import deferred.Deferred
import deferred.Provider
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import report.ReportRequest
import requests.RequestCallback

class h(
    @JvmField val a: Any,
    @JvmField val b: Any,
) : ListenerSet.Event<Any>, Deferred.DeferredHandler, CompletableOnSubscribe {
    override fun invoke(listener: Any) {
        DefaultAnalyticsCollector.v(a as AnalyticsListener.EventTime, b as Exception, listener as AnalyticsListener)
    }

    // Forwards the provider to both chained handlers.
    override fun handle(provider: Provider) {
        (a as Deferred.DeferredHandler).handle(provider)
        (b as Deferred.DeferredHandler).handle(provider)
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val request = a as ReportRequest
        val serializer = request.deviceInfoSerializer
        // A separate Gson is built so the request's DeviceInfo serializer applies and null fields
        // are written as JSON null; asJsonObject throws if the tree is not an object.
        val json = GsonBuilder()
            .registerTypeAdapter(DeviceInfo::class.java, serializer)
            .serializeNulls()
            .create()
            .toJsonTree(serializer.deviceInfo)
            .asJsonObject
        // Purchases go through the request's own gson, and add replaces any existing "purchases"
        // member.
        json.add(
            "purchases",
            request.gson.toJsonTree(b as List<*>),
        )
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val postRequest = request.createPostRequest(body)
        val call = request.client.newCall(postRequest)
        val callback = RequestCallback(0)
        callback.emitter = emitter
        // enqueue is asynchronous, so subscribe returns before any response arrives.
        call.enqueue(callback)
    }
}
