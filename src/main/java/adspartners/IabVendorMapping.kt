package adspartners

/**
 * An IAB vendor and the AGAP partner that it is, where it is one.
 */
data class IabVendorMapping(val iabVendorId: Int, val agapPartnerId: Int?)
