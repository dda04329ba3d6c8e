package consent.melrano

/**
 * The consent of each partner of type [T], by its key [K].
 */
class ConsentMap<K, T>() : LinkedHashMap<K, Boolean>() {

    constructor(consents: Map<K, Boolean>) : this() {
        putAll(consents)
    }

    /**
     * Gives each partner of [partners] the consent of the mandatory purposes: all of them where the
     * first layer was shown, else only those the user hasn't chosen for yet.
     */
    fun applyFrom(partners: List<T>, key: (T) -> K, allMandatoryAccepted: Boolean, isFirstLayerShown: Boolean) {
        for (partner in partners) {
            val id = key(partner)
            if (isFirstLayerShown || id !in this) {
                this[id] = allMandatoryAccepted
            }
        }
    }

    fun applyConsent(value: Boolean, key: K) {
        this[key] = value
    }
}
