package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Configuration holder for broadcast receiver registration.
 *
 * @property context Context used to register the BroadcastReceiver.
 * @property intentFilter IntentFilter defining which broadcasts to listen for.
 */
class ReceiverConfig(
    val context: Context,
    val intentFilter: IntentFilter,
) {
    /**
     * Listens for [Intent]s from a registered [BroadcastReceiver],
     * forwarding received intents into a [Flow].
     *
     * The receiver is registered with [ContextCompat.RECEIVER_NOT_EXPORTED].
     */
    fun asFlow(): Flow<Intent> = callbackFlow {
        // Bridges broadcast receiver callbacks into the producer scope
        class IntentForwardingReceiver(private val scope: ProducerScope<Intent>) : BroadcastReceiver() {
            /**
             * trySendBlocking blocks the calling thread while the channel buffer is full. Its
             * result is ignored, so intents that arrive after the channel closes are dropped.
             */
            override fun onReceive(context: Context?, intent: Intent) {
                scope.trySendBlocking(intent)
            }
        }

        val receiver = IntentForwardingReceiver(this)

        // Not exported: other apps cannot deliver broadcasts to this receiver.
        ContextCompat.registerReceiver(
            context,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )

        // Unregister receiver when flow closes
        awaitClose {
            // Each collection registers its own receiver, and it is unregistered once the
            // collector cancels.
            context.unregisterReceiver(receiver)
        }
    }
}
