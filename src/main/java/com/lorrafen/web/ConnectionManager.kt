/*
 * Builds one shared OkHttp client and reports network state. The client gets fixed timeouts, a
 * small disk cache, a User-Agent header and, in debug, body logging. Connectivity is read from the
 * system on each access and never stored. The observable turns system change signals into a stream
 * of those readings.
 */
package com.lorrafen.web

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build

import com.lorrafen.Singleton
import com.lorrafen.extensions.connectivityManager
import com.lorrafen.extensions.debug
import com.lorrafen.rx.RxBroadcastReceiver
import com.lorrafen.utils.SingletonHolder
import com.lorrafen.web.rx.ConnectivityObservable

import io.reactivex.Observable

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Singleton
class ConnectionManager private constructor(private val context: Context) {

    private val connectivityManager = context.connectivityManager

    /**
     * 1 * 1024 * 1024 gives a 1,048,576-byte limit in the app cache's modules-web folder.
     */
    private val cache = Cache(File(context.cacheDir, "modules-web"), 1 * 1024 * 1024.toLong())

    private val userAgentInterceptor: UserAgentInterceptor = UserAgentInterceptor(context)

    val client: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(5500, TimeUnit.MILLISECONDS)
                .addInterceptor(userAgentInterceptor)
                .cache(cache)

        // Full request and response bodies are logged only when context.debug is true.
        if (context.debug) {
            val interceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            builder.addInterceptor(interceptor)
        }

        client = builder.build()
    }

    val isNetworkAvailable: Boolean
        get() {
            val networkInfo = connectivityManager.activeNetworkInfo
            // Offline when there is no active network, or when one exists but is not connected.
            return networkInfo != null && networkInfo.isConnected
        }

    val connectionType: String
        get() {
            val networkInfo = connectivityManager.activeNetworkInfo
            // Returns the system's type name for the active network, or "none" when there is none.
            return networkInfo?.typeName ?: "none"
        }

    /**
     * From Lollipop on, a connectivity source over the manager is used, otherwise the connectivity
     * broadcast. Either way raw events are replaced by a fresh reading, the current state goes
     * first, and repeats are dropped, so true, true, false reaches subscribers as true, false.
     */
    fun asConnectivityObservable(): Observable<Boolean> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> Observable.create(ConnectivityObservable(connectivityManager))
                .map { isNetworkAvailable }
                .startWith(isNetworkAvailable)
                .distinctUntilChanged()

        else -> Observable.create(RxBroadcastReceiver(context, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)))
                .map { isNetworkAvailable }
                .startWith(isNetworkAvailable)
                .distinctUntilChanged()
    }

    companion object : SingletonHolder<ConnectionManager, Context>(::ConnectionManager) {
        @JvmStatic
        override fun getInstance(arg: Context): ConnectionManager = super.getInstance(arg)
    }
}
