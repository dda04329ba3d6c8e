package storedid

/**
 * Reads and writes the id kept on the device for this install.
 */
interface StoredIdApi {

    fun getStoredId(): String

    fun setStoredId(id: String)
}
