/*
 * Sends one stored immediate event and returns a status code: -1 when the event is not immediate
 * or sending is disabled, 1 when the sender has no adid, and otherwise the value returned by the
 * send API. Only a result of 0 deletes the entity. Any other result on an immediate event stores
 * it again as pending, while a non-immediate event is left untouched.
 */
package analytics.events

import entity.EventEntity
import java.util.concurrent.Callable
import java.util.logging.Level
import network.NetworkLog
import sender.SendRequest

internal class ImmediateEventSender(
    val manager: ImmediateEventManager,
    val eventId: Long?,
) : Callable<Int> {

    override fun call(): Int {
        return with(manager) {
            // eventId must not be null; the !! throws NullPointerException otherwise.
            val id = eventId!!
            val database = storage.database
            val dao = database.dao
            val entity = dao.getById(id)
            var result = -1
            val storageLogger = storage.logger
            if (!entity.isImmediate) {
                if (storageLogger.isEnabled) {
                    storageLogger.logger.log(Level.SEVERE, "triggerImmediateSend: Can't send non immediate event")
                }
            } else {
                if (storage.sendingEnabled.get()) {
                    val sender = storage.immediateSender
                    val adid = sender.identification.info.adid
                    if (adid == null) {
                        result = 1
                    } else {
                        val networkLogger = NetworkLog.logger
                        if (networkLogger.isEnabled) {
                            networkLogger.logger.log(Level.FINE, "Sending immediate event with adid = \"$adid\"")
                        }
                        result = sender.api.send(SendRequest.Immediate(adid, sender.deviceInfo, entity))
                    }
                } else {
                    if (storageLogger.isEnabled) {
                        storageLogger.logger.log(Level.FINE, "triggerImmediateSend: sendingEnabled = false")
                    }
                }
                // For example, disabled sending leaves result at -1 and a missing adid sets 1, so
                // both reach the pending update instead of deletion.
                if (result == 0) {
                    dao.delete(entity)
                } else {
                    database.update(EventEntity.asPending(entity))
                }
            }
            result
        }
    }
}
