/*
 * Turns Android network callbacks into an RxJava Observable of booleans: true when a network with
 * internet capability becomes available, false when one is lost. Subscribing makes this object the
 * emitter's disposable and registers the callback, so disposing the stream unregisters it.
 * networkRequest serves as the disposed flag and is non-null only while registered.
 */
package com.lorrafen.web.rx

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable

class ConnectivityObservable(
    private val connectivityManager: ConnectivityManager
) : ObservableOnSubscribe<Boolean>, Disposable {

    private var emitter: ObservableEmitter<Boolean>? = null
    private var networkRequest: NetworkRequest? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Fires once per network, so two matching networks can emit two true values in a row.
            emitter?.onNext(true)
        }

        override fun onLost(network: Network) {
            emitter?.onNext(false)
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        this.emitter = emitter.apply { setDisposable(this@ConnectivityObservable) }

        this.networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(requireNotNull(networkRequest), networkCallback)
    }

    override fun dispose() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        networkRequest = null
    }

    /**
     * This is also true before any subscribe, because networkRequest starts out null.
     */
    override fun isDisposed(): Boolean = (networkRequest == null)
}
