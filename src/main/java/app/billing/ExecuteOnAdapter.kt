/*
 * Extends FunctionReferenceImpl so a bound member can be passed as a one-argument function. invoke
 * casts the bound receiver and the argument by kind, calling executeOn with a BillingClient for
 * kind 0 and w_2.g with a Continuation otherwise.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.w_2

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function reference; [kind] selects the referenced member. */
class ExecuteOnAdapter(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (receiver as QueryPurchasesAction).executeOn(o as BillingClient)
        else -> (receiver as w_2).g(o as Continuation<Any?>)
    }
}
