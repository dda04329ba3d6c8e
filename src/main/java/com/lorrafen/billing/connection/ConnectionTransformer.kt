package com.lorrafen.billing.connection

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class ConnectionTransformer<T> : FlowableTransformer<T, T> {

    /**
     * repeat(2) allows two connections in total, so after the second disconnect the stream
     * completes. refCount drops the connection when the last subscriber leaves.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream
            .share()
            .repeat(2) //Resubscribe once after the connection completes
            .replay()
            .refCount() //Share a single connection among subscribers
}
