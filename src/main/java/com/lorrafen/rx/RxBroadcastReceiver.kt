/*
 * Adapts a broadcast receiver into an Observable source. Each non-null Intent matching the filter
 * is emitted, and disposing the subscription unregisters the receiver. Subscribing on a thread
 * without a Looper errors immediately. The main thread registers normally, while other looper
 * threads receive callbacks through a Handler on their own looper.
 */
package com.lorrafen.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

class RxBroadcastReceiver(
        private val context: Context,
        private val intentFilter: IntentFilter
) : ObservableOnSubscribe<Intent> {

    override fun subscribe(emitter: ObservableEmitter<Intent>) {

        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    emitter.onNext(it)
                }
            }
        }
        val looper = Looper.myLooper()
        if (looper == null) {
            // No receiver is registered on this path, so there is nothing to unregister.
            emitter.onError(Exception("Check your thread looper"))
        } else if (looper == Looper.getMainLooper()) {
            context.registerReceiver(broadcastReceiver, intentFilter)
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    context.unregisterReceiver(broadcastReceiver)
                }
            })
        } else {
            // Delivers onReceive, and so every emission, on the subscribing thread's looper
            // instead of the main thread.
            val handler = Handler(looper)

            context.registerReceiver(
                    broadcastReceiver,
                    intentFilter,
                    null,
                    handler
            )
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    context.unregisterReceiver(broadcastReceiver)
                }
            })
        }
    }

}
