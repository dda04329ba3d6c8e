package app.integration

import android.app.Application

import billing.PurchaseUpdatesListener

import com.ogury.ad.internal.v_2

import pu.h

// Runs the callback selected by id with the captured receiver and argument.
class BillingClientFunction(
    private val id: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Each id casts the receiver, argument and value to different types, so a mismatched id throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (id) {
        0 -> {
            val app = receiver as Application
            val purchasesUpdateListener = argument as PurchaseUpdatesListener
            @Suppress("UNCHECKED_CAST")
            val emitter = value as h<b0.b_2>
            // Builds the billing client and emits it once the connection is set up.
            val builder = b0.b_2.a_2(app)
            builder.c = purchasesUpdateListener
            builder.a = b0.h()
            val billingClient = builder.a()
            // The setup result arrives through BillingSetupListener, which either emits this
            // client or fails the emitter.
            billingClient.g(BillingSetupListener(emitter, billingClient))
            emitter.a(BillingClientCanceller(billingClient))
            Unit
        }
        else -> com.ogury.ad.common.a_2.a(
            receiver as com.ogury.ad.common.a_2,
            argument as v_2,
            value as Throwable,
        )
    }
}
