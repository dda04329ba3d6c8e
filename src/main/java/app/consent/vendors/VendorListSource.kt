/*
 * Declares how callers get the vendor list: a Single that delivers one VendorListData, and an
 * updates subject that callers can observe for each new list.
 */
package app.consent.vendors

import events.EventSubject
import io.reactivex.rxjava3.core.Single

interface VendorListSource {
    /** Tells after each new vendor list. */
    val updates: EventSubject<Unit>

    fun loadVendorList(
        cached: Boolean = false,
        fresh: Boolean = false,
        ifModifiedSince: Long? = null,
        validate: Boolean = false
    ): Single<VendorListData>
}
