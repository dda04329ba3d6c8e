package consentitem

/**
 * A consent item (a purpose, vendor or partner) that is either active or not.
 */
interface ConsentItem {
    fun isActive(): Boolean
}
