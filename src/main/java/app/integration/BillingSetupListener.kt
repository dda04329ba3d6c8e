/*
 * Forwards billing setup results to the emitter unless it is cancelled: code 0 emits the client,
 * other codes an error, and a disconnect completes it.
 */
package app.integration

import billing.BillingExceptionFactory

import com.android.billingclient.api.a_2

import pu.h

class BillingSetupListener(
  private val emitter: h<b0.b_2>,
  private val billingClient: b0.c_2
) : b0.d_2 {
  override fun onBillingSetupFinished(billingResult: a_2) {
    when {
      !emitter.isCancelled -> when (val code = billingResult.a) {
        0 -> emitter.b(billingClient)
        else -> emitter.onError(BillingExceptionFactory.fromCode(code))
      }
      // For a cancelled emitter, c() runs only when s() is true.
      billingClient.s() -> billingClient.c()
    }
  }

  override fun onBillingServiceDisconnected() {
    if (!emitter.isCancelled) emitter.onComplete()
  }
}
