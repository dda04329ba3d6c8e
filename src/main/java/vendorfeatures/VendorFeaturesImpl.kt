package vendorfeatures

import app.consent.vendors.VendorListSource

/**
 * The features of the vendor list that [vendorDataSource] loads, for the ad preferences screen
 * (`app.consent2.ConsentCallback` case 1 builds it; no file reads a member yet).
 */
class VendorFeaturesImpl(private val vendorDataSource: VendorListSource)
