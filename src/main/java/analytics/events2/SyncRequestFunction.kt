/*
 * Puts two operations behind one single-argument function object and picks one by kind; first and
 * second carry the captured inputs and are cast to match that kind. A wrong kind, or arguments of
 * the wrong type, fail with a ClassCastException when invoke runs.
 */
package analytics.events2

import ads.callbacks.ErrorConsumer
import ads.interstitial.FunctionConsumer
import com.lorrafen.analytics.ets.db.entity.EventDbo
import androidx.sqlite.SQLiteConnection
import app.ads.AdIdentityManager
import app.callbacks.SyncSuccessCallback
import com.google.android.exoplayer2.trackselection.q_2
import consent.sync.ConsentSyncController
import consent.sync.IdentityZipper
import consent.sync.SyncRequestMapper
import java.util.logging.Level
import pu.s_2
import sync.api.SyncRequestDto
import sync.logging.SyncLog

// kind 0: deletes a list of events on a connection; any other kind: sends a sync request
internal class SyncRequestFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 needs a SQLiteConnection value, an EventDaoImpl first and a List of
                // EventDbo second; it returns null.
                val connection = value as SQLiteConnection
                @Suppress("UNCHECKED_CAST")
                (first as EventDaoImpl).deletionAdapter.handleMultiple(connection, second as List<EventDbo>)
                return null
            }
            else -> {
                // Every kind other than 0 takes this path, so value must be a SyncRequestDto,
                // first a ConsentSyncController and second an AdIdentityManager.
                val requestDto = value as SyncRequestDto
                val log = SyncLog
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "[Sync] send sync request")
                }
                val controller = first as ConsentSyncController
                // The flag is cleared as soon as sending begins, before the chain below is
                // assembled.
                controller.settings.isSyncRequired.set(false)
                val identityManager = second as AdIdentityManager
                // The inputs come from identityManager: its firebaseIdFlow, its loadConfigSource()
                // result and an IdentityZipper built on it.
                val zipped = s_2.j(
                    dv.h(identityManager.firebaseIdFlow),
                    identityManager.loadConfigSource(),
                    q_2(IdentityZipper(identityManager), 12)
                )
                // SyncRequestMapper gets both the controller and the incoming requestDto.
                val mapped = ev.i(
                    zipped,
                    com.google.android.exoplayer2.extractor.flac.a_2(SyncRequestMapper(controller, requestDto), 10)
                )
                // The next step depends on whether mapped is an xu.c_2 instance.
                val maybe = if ((mapped as Any) is xu.c_2<*>) {
                    ((mapped as Any) as xu.c_2<*>).a()
                } else {
                    bv.f(mapped)
                }
                val emptyConsumer = wu.a_2.d
                // Success and error handlers are attached in two separate calls, each with
                // emptyConsumer in the other slot. SyncSuccessCallback and the error consumer both
                // receive the controller.
                val withSuccess = bv.i(maybe, FunctionConsumer(SyncSuccessCallback(controller, 6), 3), emptyConsumer)
                val withError = bv.i(
                    withSuccess,
                    emptyConsumer,
                    ErrorConsumer(com.renlarix.sdk.mraid.b_2(controller, 4), 2)
                )
                // Unlike kind 0, this path returns a value: the assembled chain passed through
                // bv.h.
                return bv.h(withError)
            }
        }
    }

}
