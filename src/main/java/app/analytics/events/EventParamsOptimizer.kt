/*
 * Packs the params named by EventOptimizerCore's encoders into one bit field and sends it
 * Base64-encoded as ep_i. Each encoder maps a param's string value to a small code. The original
 * params are removed unless keepParams is set.
 */
package app.analytics.events

import android.util.Base64
import app.analytics4.AnalyticsModule
import configservice.ConfigService
import eventdata.AnalyticsEvent
import eventoptimizer.EventOptimizerCore
import java.util.logging.Level

internal class EventParamsOptimizer(
    configService: ConfigService
) : EventParamsEnricher {

    private val optimizer = EventOptimizerCore(configService)

    override fun enrich(event: AnalyticsEvent) {
        val eventName = event.name
        val optimizerParams = event.params
        val log = AnalyticsModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[EventParamsOptimizer]: $eventName params before optimization: $optimizerParams")
        }

        // Pack the code of every known param value into one bit field
        val keepParams = optimizer.keepParams
        var state = 0
        var bitCount = 0
        for (encoder in optimizer.encoders) {
            val shiftedState = state shl encoder.bitCount
            val key = encoder.key
            val value = optimizerParams.get(key)?.toString()
            // A missing param and a value with no code both encode as 0.
            val code = value?.let { encoder.valueCodes[it] } ?: 0
            // Codes are appended in encoder order, so the first one ends up in the highest bits.
            // For example, widths 3 then 5 with codes 2 and 7 give (2 shl 5) or 7 = 71.
            state = shiftedState or code
            bitCount += encoder.bitCount
            if (!keepParams) {
                optimizerParams.remove(key)
            }
        }

        // Round up to whole bytes and write the bit field big-endian
        val byteCount = (bitCount + 7) / 8
        val stateBytes = ByteArray(byteCount)
        for (index in 0 until byteCount) {
            // Shifts of 32 or more fall outside the Int and write 0. For example, 71 in one byte
            // becomes 0x47, which encodes as Rw==.
            stateBytes[index] = if ((byteCount - index - 1) * 8 < 32) (state shr (byteCount - index - 1) * 8).toByte() else 0
        }
        val encodedStatePayload = Base64.encodeToString(stateBytes, Base64.NO_WRAP)

        optimizerParams.putString("ep_i", encodedStatePayload)
    }
}
