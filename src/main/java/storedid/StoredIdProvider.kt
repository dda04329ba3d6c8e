package storedid

import idstorage.IdStorage

class StoredIdProvider(private val storage: IdStorage) : StoredIdApi {

    override fun getStoredId(): String = storage.get()

    override fun setStoredId(id: String) {
        storage.set(id)
    }
}
