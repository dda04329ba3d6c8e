package app.ads.utils

import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import app.ads.banner.BannerLog
import app.ads.banner.BannerNeededTimer
import app.analytics3.AnalyticsLog
import app.analytics3.EventDispatcher
import app.settings.SettingsRepository
import app.settings.dto.SettingsDto
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.EventWithInfo
import java.util.logging.Level
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Single function object that runs one of several callbacks, chosen by [kind], on [target].
 */
internal class RoutedFunction(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // kind must match the type of target, and the argument must have the type that branch
        // expects, or a cast throws ClassCastException.
        return when (kind) {
            // Kind 0 serves SourceBridge and hands the received throwable to its subject's
            // onError.
            0 -> {
                (target as SourceBridge<*>).subject.onError(o as Throwable)
                Unit
            }
            1 -> {
                // Only the inner event is rebuilt from its name and data, and the queued event
                // info is reused unchanged.
                val queuedEvent = o as EventWithInfo
                val event = queuedEvent.event
                // Re-creates the event to fix its timestamp
                val processedEvent = CustomEvent(event.name, event.data)
                val logger = AnalyticsLog
                if (logger.isLoggable) {
                    logger.delegate.log(
                        Level.FINE,
                        "fix ${event.name} timestamp: ${event.timestamp} -> ${processedEvent.timestamp}"
                    )
                }
                (target as EventDispatcher).events.b(EventWithInfo(processedEvent, queuedEvent.eventInfo))
                Unit
            }
            2 -> {
                // Kind 2 expects a pair of setting key and raw JSON, and either cast throws if
                // that part is not a String.
                val (key, json) = o as Pair<*, *>
                key as String
                json as String
                val repository = target as SettingsRepository
                // Gson parses the JSON into the DTO, the mapper turns it into settings for the
                // key, and the raw JSON is returned paired with the result.
                val dto = repository.gson.fromJson(json, SettingsDto::class.java)
                val settings = repository.mapper.map(key, dto)
                Pair(json, settings)
            }
            3 -> {
                // Kind 3 renders one type argument as text, where a null variance means a star
                // projection, printed as *.
                val (variance, genericType) = o as KTypeProjection
                val typeName = if (variance == null) {
                    "*"
                } else {
                    val typeRef: TypeReference? = genericType as? TypeReference
                    // A TypeReference is rendered with asString(true) and any other type with
                    // toString, so IN over a type rendered as T gives "in T".
                    val name = typeRef?.asString(true) ?: genericType.toString()
                    when (variance) {
                        KVariance.INVARIANT -> name
                        KVariance.IN -> "in $name"
                        KVariance.OUT -> "out $name"
                    }
                }
                typeName
            }
            4 -> {
                // The batch controller (BatchSendEventControllerImpl; its second copy,
                // analytics.events.BatchEventManager, is out of the build).
                (target as BatchSendEventControllerImpl).logger.i("[BATCH] Immediate background trigger")
                Unit
            }
            else -> {
                // Every other kind, negative ones included, treats target as a BannerNeededTimer,
                // logs a tick, then calls onTick.
                val timer = target as BannerNeededTimer
                val logger = BannerLog
                if (logger.isLoggable) {
                    logger.delegate.log(Level.FINE, "[BannerNeeded] tick")
                }
                timer.onTick()
                Unit
            }
        }
    }

}
