/*
 * Base for single-request billing actions that serve as their own Flowable source; subclasses must
 * set billingClient in executeOn before subscription, since dispose clears it and isDisposed only
 * checks it for null.
 */
package com.lorrafen.billing.action

import com.android.billingclient.api.BillingClient
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable

/**
 * Base Class for Billing Actions
 */
internal abstract class BillingAction<T> : FlowableOnSubscribe<T>, Disposable {

    internal var billingClient: BillingClient? = null

    override fun dispose() {
        billingClient = null
    }

    override fun isDisposed(): Boolean = billingClient == null

    abstract fun executeOn(billingClient: BillingClient): Flowable<T>

    internal fun isSuccess(responseCode: Int): Boolean =
        responseCode == BillingClient.BillingResponseCode.OK
}
