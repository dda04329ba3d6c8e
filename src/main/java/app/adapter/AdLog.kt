package app.adapter

import app.logging.LoggerBase
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level

/**
 * Log of the newer generation's network adapters.
 */
object AdLog : LoggerBase("AdNetworks", "app.adapter") {

    /**
     * Logs that [network]'s SDK has been initialized, under the name of the adapter that started it.
     */
    fun log(network: AdNetwork, source: String) {
        if (enabled) {
            logger.log(Level.INFO, "[$source] ${network.value} initialized")
        }
    }
}
