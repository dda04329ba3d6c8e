/*
 * Sends one consent sync payload as an HTTP POST and reports the outcome through an RxJava Single.
 * Each subscription checks the network, adds identity, version and session headers, picks a base
 * URL, serializes the payload with Gson, and passes the Response or any thrown error to the
 * emitter. hostUrlOverride is shared global state, read again on every subscription.
 */
package consent.sync

import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.extensions.debug
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Replaces the scheme and host of the consent sync request (tests and runs on this machine).
 */
internal var hostUrlOverride: String? = null

internal class ConsentApplyRequest(
    private val deps: SyncDependencies,
    private val installationId: String,
    private val advertisingId: String,
    private val eaid: String,
    private val sessionId: Int,
    private val consentDto: SyncRequestDto,
    private val gppSid: String,
) : SingleOnSubscribe<Response> {

    /**
     * Any exception goes to emitter.onError, including the offline case, a malformed URL or an I/O error
     * from execute. Any HTTP response goes to emitter.onSuccess, even one with an error status.
     */
    override fun subscribe(emitter: SingleEmitter<Response>) {
        // execute blocks, so the call runs on whatever thread subscribes to the Single.
        kotlin.runCatching {
            if (deps.connectionManager.isNetworkAvailable) {
                deps.connectionManager.client
                    .newCall(
                        Request.Builder()
                            .header("X-Easy-Installation-Id", installationId)
                            .header("X-Easy-Advertising-Id", advertisingId)
                            .header("X-Easy-Eaid", eaid)
                            .header("X-Easy-Module-Ver", "5.9.0")
                            .header("X-Easy-Module-Type", "streamB")
                            .header("X-Easy-Session", sessionId.toString())
                            .apply {
                                // An empty gppSid leaves out the header entirely rather than
                                // sending an empty value.
                                if (gppSid.isNotEmpty()) {
                                    header("X-Easy-IABGPP-GppSID", gppSid)
                                }
                            }
                            .url(
                                (hostUrlOverride ?: when {
                                    deps.context.debug -> "https://consent-test.example"
                                    else -> "https://consent.example"
                                }).plus(APPLIES_URL).toHttpUrl(),
                            )
                            .post(
                                deps.gson.toJson(consentDto, SyncRequestDto::class.java)
                                    .toRequestBody("application/json".toMediaTypeOrNull()),
                            )
                            .build(),
                    )
                    .execute()
            } else {
                // When offline, no call is built at all.
                throw Exception("Network not available")
            }
        }
            .onSuccess { emitter.onSuccess(it) }
            .onFailure { emitter.onError(it) }
    }

    companion object {
        /**
         * Appended directly to the base, so a base ending in "/" would produce "//api".
         */
        private const val APPLIES_URL = "/api/v3/applies"
    }
}
