package o8

/** A partner of the ad preferences: IAB vendor or other partner. */
class Partner(val id: Int, val name: String)

/** Selection by id, false until set. */
class SelectionResolver {
    private val selected = mutableMapOf<Int, Boolean>()

    fun isSelected(id: Int): Boolean = selected[id] == true

    fun setSelected(id: Int, value: Boolean) {
        selected[id] = value
    }
}

/**
 * The ad preferences' choices while the screens are open: the IAB partners and other vendors with
 * their selections, and the purposes.
 */
class AdPreferencesCache {
    val partners = mutableListOf<Partner>()
    val vendors = mutableListOf<Partner>()
    val purposeIds = mutableSetOf<Int>()

    /** The partners that ask for consent (the others rest on legitimate interest). */
    val consentPartnerIds = mutableSetOf<Int>()
    val consentResolver = SelectionResolver()
    val legIntResolver = SelectionResolver()
    val purposeResolver = SelectionResolver()
    val vendorSelections = mutableMapOf<Int, Boolean>()
}

/** The ad preferences of the consent manager. */
class AdPreferences {
    val cache = AdPreferencesCache()
}
