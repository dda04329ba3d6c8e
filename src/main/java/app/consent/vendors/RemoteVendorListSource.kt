package app.consent.vendors

import com.google.gson.Gson
import com.lorrafen.web.ConnectionManager
import consent.sync.hostUrlOverride
import events.EventSubject
import io.reactivex.rxjava3.core.Single
import okhttp3.Request

/**
 * The vendor list from the consent server's host (`consent.sync.hostUrlOverride` replaces it, as
 * for the sync). No file names the list's address: [PATH] is a placeholder on that host. The last
 * list is kept: a call gives it, unless it asks for a [fresh] one or none was loaded yet.
 */
class RemoteVendorListSource(
    private val connectionManager: ConnectionManager,
    private val gson: Gson,
) : VendorListSource {

    override val updates = EventSubject<Unit>()

    @Volatile
    private var last: VendorListData? = null

    override fun loadVendorList(cached: Boolean, fresh: Boolean, ifModifiedSince: Long?, validate: Boolean): Single<VendorListData> {
        last?.takeUnless { fresh }?.let { return Single.just(it) }
        return Single.fromCallable {
            check(connectionManager.isNetworkAvailable) { "Network not available" }
            val request = Request.Builder().url((hostUrlOverride ?: "https://consent.example") + PATH).build()
            connectionManager.client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "vendor list: HTTP ${response.code}" }
                gson.fromJson(response.body!!.charStream(), VendorListData::class.java)
            }
        }.doOnSuccess {
            last = it
            updates.emit(Unit)
        }
    }

    companion object {
        const val PATH = "/api/v3/vendor-list"
    }
}
