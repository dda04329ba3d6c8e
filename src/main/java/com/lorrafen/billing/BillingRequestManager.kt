/*
 * Sends unsent billing records to a server once identification data is ready. reportApi waits for
 * the Identification completable, then sends each record from settings through a new ReportRequest
 * on the io scheduler and calls settings.onSaved only after that send completes. Failed sends are
 * swallowed, so the returned Completable still completes.
 */
package com.lorrafen.billing

import android.content.Context
import com.lorrafen.billing.log.BillingLog
import com.lorrafen.billing.settings.BillingSettings
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.billing.web.ReportRequest
import com.lorrafen.identification.Identification
import com.lorrafen.web.BaseRequestManager
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient

internal class BillingRequestManager(context: Context,
                                     connectionManager: ConnectionManager,
                                     private val settings: BillingSettings) :
    BaseRequestManager(context, connectionManager) {

    private val client: OkHttpClient = connectionManager.client
    private val deviceInfoSerializer: DeviceInfoSerializer = DeviceInfoSerializer(DeviceInfo(context))
    private val purchaseInfoSerializer: PurchaseInfoSerializer = PurchaseInfoSerializer()

    /**
     * This report needs to have internet connection,
     * data about installation and user from [com.lorrafen.identification] module.
     */
    fun reportApi(): Completable {
        BillingLog.v("Call reportApi")
        // The network check runs for each emitted item, so records that arrive while offline are
        // skipped in this run.
        val reportCompletable = settings.unsentObservable
            .filter { connectionManager.isNetworkAvailable }
            .observeOn(Schedulers.io())
            .doOnNext {
                BillingLog.v("ReportApi. Sending $it")
                val request =
                    ReportRequest(
                        context,
                        client,
                        purchaseInfoSerializer,
                        deviceInfoSerializer
                    )
                // blockingAwait keeps sends sequential in emission order; a failed send completes
                // quietly without reaching onSaved.
                request.exec(it)
                    .doOnComplete {
                        BillingLog.v("ReportApi. Sending complete. Saving")
                        settings.onSaved(it)
                    }
                    .onErrorComplete()
                    .blockingAwait()
            }
            .ignoreElements()
            .onErrorComplete()
            .doOnComplete { BillingLog.v("ReportApi onComplete") }
        // andThen starts reporting only after identification completes; an error from
        // identification is not swallowed and fails the returned Completable.
        return Identification.getInstance()
            .asIdentificationFullCompletable()
            .doOnComplete { BillingLog.v("Required IDs found") }
            .andThen(reportCompletable)
    }
}
