/*
 * Holds four callbacks picked by caseId. They wrap vendor list data in Success, log a vendor list
 * version change, log a purchase acknowledge error, or test that a GDPR state is known.
 */
package app.consent2

import billinglog.BillingLogs
import consentlog.ConsentLog
import gdpr.GdprConsentState
import result.Success
import app.consent.vendors.VendorListData
import java.util.logging.Level

class VendorListCallback(val caseId: Int) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> Success(p1 as VendorListData)
        1 -> {
            // A null version is allowed and logs as null.
            val version = p1 as Int?
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] server version changed, version=$version")
            }
            Unit
        }
        2 -> {
            val error = p1 as Throwable
            val log = BillingLogs
            if (log.enabled) {
                log.logger.log(Level.WARNING, "Error on purchase acknowledge: ${error.message}")
            }
            Unit
        }
        else -> p1 as GdprConsentState != GdprConsentState.UNKNOWN
    }
}
