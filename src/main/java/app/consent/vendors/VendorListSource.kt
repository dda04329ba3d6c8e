package app.consent.vendors

import io.reactivex.rxjava3.core.Single

interface VendorListSource {
    /**
     * A plain call passes false for every flag and null for ifModifiedSince.
     */
    fun loadVendorList(
        cached: Boolean = false,
        fresh: Boolean = false,
        ifModifiedSince: Long? = null,
        validate: Boolean = false
    ): Single<VendorListData>
}
