package com.lorrafen.billing.connection

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class ConnectionTransformer<T> : FlowableTransformer<T, T> {

    /**
     * repeat(2) allows two connections in total, so after the second disconnect the stream
     * completes. replay(1) gives later subscribers the current client, not one that has
     * disconnected. refCount drops the connection when the last subscriber leaves.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream
            .share()
            .repeat(2) //Resubscribe once after the connection completes
            .replay(1)
            .refCount() //Share a single connection among subscribers
}
