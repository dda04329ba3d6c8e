/*
 * Dispatches on id to one callback that uses the captured receiver. Depending on the id, it
 * forwards settings changes to the consent manager, toggles two fragment buttons, sends an
 * analytics event, or posts a report batch. It can also log a batch trigger, or invoke the
 * receiver as a function for any other id.
 */
package consent.agap

import purposes.MelraNoFragment

import analytics.AnalyticsSender

import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl

import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.event.AnalyticsEvent

import io.reactivex.rxjava3.core.Completable
import java.util.logging.Level

import logging.SdkLog

import report.ReportApi
import report.ReportRequest
import report.ReportResultHandler

// Runs the callback selected by id with the captured receiver.
class CallbackFunction(private val receiver: Any?, private val id: Int) : (Any?) -> Any? {

  override fun invoke(value: Any?): Any? = when (id) {
    0 -> {
      (receiver as AgapConsentManagerImpl).onSettingsChanged()
      Unit
    }
    1 -> ActivityStateProviderImpl.g(receiver as ActivityStateProviderImpl, value as Long)
    2 -> {
      val enabled = value as Boolean
      val fragment = receiver as MelraNoFragment
      // Both buttons follow the same flag, so they are always enabled or disabled together.
      fragment.binding.buttonsPanel.acceptAllAndExit.isEnabled = enabled
      fragment.binding.buttonsPanel.saveAndExit.isEnabled = enabled
      Unit
    }
    3 -> (receiver as AnalyticsSender).send(value as AnalyticsEvent)
    4 -> {
      val events = value as List<*>
      val logger = SdkLog.logger
      if (logger.enabled) {
        logger.logger.log(Level.FINE, "ReportApi. Sending $events")
      }
      // Builds a request from the api's fields and passes it with the events to h. The result is
      // wrapped in a Completable, ReportResultHandler runs only on completion, and any error is
      // turned into completion.
      val api = receiver as ReportApi
      val request = ReportRequest(api.client, api.url, api.serializer, api.headers)
      val call = com.google.android.exoplayer2.analytics.h(request, events)
      val completable = Completable.create(call).doOnComplete(ReportResultHandler(api, events))
      completable.onErrorComplete().subscribe()
      Unit
    }
    5 -> {
      // The batch controller's background trigger (analytics.events.BatchEventManager, its
      // second copy, is out of the build).
      (receiver as BatchSendEventControllerImpl).logger.i("[BATCH] Background trigger")
      Unit
    }
    else -> (receiver as Function0<*>).invoke()
  }
}
