/*
 * Dispatches on a fixed id to one of several unrelated callbacks. Two log a Throwable at SEVERE
 * when their logger is enabled, one tests an Intent's action, and the rest pass the value to a
 * static handler.
 */
package app.integration

import android.content.Intent

import logging.AdsLog

import com.lorrafen.ads.fragmentation.OguryFragment
import com.renlarix.sdk.AdController
import com.renlarix.sdk.network.model.AdmMediaType
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.g4_2

import java.util.logging.Level

import sdk.SdkLog

// Runs the callback selected by id.
class EventHandlerFunction(private val id: Int) : (Any?) -> Any? {

  /**
   * A value of the wrong type makes the cast throw, and ids other than 0 to 5 return Unit.
   */
  override fun invoke(value: Any?): Any? = when (id) {
    0 -> {
      val error = value as Throwable
      val logger = SdkLog.instance
      if (logger.enabled) {
        logger.logger.log(Level.SEVERE, "Error on BillingClientFactory: " + error.localizedMessage)
      }
      Unit
    }
    1 -> {
      val throwable = value as Throwable
      val logger = AdsLog
      if (logger.isEnabled) {
        logger.logger.log(Level.SEVERE, "Error received in stream EAInterstitialStateChanged", throwable)
      }
      Unit
    }
    2 -> AdController.d(value as AdmMediaType)
    3 -> g4_2.a(value as d9_2)
    // Returns true only for the power connected or power disconnected actions; a null action gives
    // false.
    4 -> {
      val intent = value as Intent
      intent.action == "android.intent.action.ACTION_POWER_CONNECTED" ||
        intent.action == "android.intent.action.ACTION_POWER_DISCONNECTED"
    }
    5 -> OguryFragment.onEnabledChanged(value as Boolean)
    else -> Unit
  }
}
