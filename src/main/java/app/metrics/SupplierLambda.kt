/*
 * Packs several no-argument factories into one class: kind picks the branch, and target is cast to
 * the type that branch needs. Each call runs its branch again, so kinds 0 and 2 and the default
 * branch create new objects on every invocation.
 */
package app.metrics

import android.net.NetworkRequest
import android.os.Build
import com.lorrafen.consent2.ui.consent.ConsentActivity
import connectivity.ConnectivityMonitor
import connectivity.DefaultNetworkCallback
import connectivity.LegacyNetworkCallback
import connectivity.NetworkUtils
import consentnav.ConsentNavigator
import crashreport.ErrorReporter
import holder.ValueHolder
import kotlinx.coroutines.flow.MutableStateFlow
import networkstate.NetworkState

/**
 * No-argument supplier; [kind] selects which value is produced from [target].
 */
class SupplierLambda : () -> Any? {
    var kind = 0
    lateinit var target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(): Any? =
        when (kind) {
            // A new state flow seeded with the entry's default and no diffs.
            0 -> MutableStateFlow(ConsentMap((target as TypedEntry<*>).defaultValue, null, null))
            1 -> (target as ValueHolder).source.value
            2 -> {
                val monitor = target as ConnectivityMonitor
                val connected = NetworkUtils.isConnected(monitor.connectivityManager)
                val connectivityManager = monitor.connectivityManager
                val networkType = NetworkUtils.getNetworkType(connectivityManager)
                // The flow starts from the connection state read now; the callbacks registered
                // below receive the monitor, not this flow.
                val state = MutableStateFlow(NetworkState(connected, networkType))
                // API level 30 and above registers a default-network callback, while older levels
                // register a request-based callback.
                if (Build.VERSION.SDK_INT >= 30) {
                    connectivityManager.registerDefaultNetworkCallback(DefaultNetworkCallback(monitor))
                } else {
                    val callback = LegacyNetworkCallback(monitor)
                    try {
                        connectivityManager.registerNetworkCallback(
                            NetworkRequest.Builder().addCapability(12).build(),
                            callback,
                        )
                    } catch (e: Throwable) {
                        // Report the failure wrapped in a tagged exception, then rethrow the original
                        val wrapped = Exception("AAM-3987")
                        wrapped.initCause(e)
                        ErrorReporter.report(wrapped)
                        throw e
                    }
                }
                state
            }
            else -> {
                val activity = target as ConsentActivity
                // Every other kind builds a navigator from the activity and its animations helper.
                ConsentNavigator(activity, activity.animationsHelper)
            }
        }
}
