/*
 * Makes Gson config parsing tolerant of malformed values. create wraps the adapter Gson would
 * otherwise use for each type. When a read fails, the wrapper sends an ad_config_failed analytics
 * event, logs a warning, skips JSON at the reader's position and returns null. Writing passes
 * straight through. All wrappers from one factory share its lazily created ErrorReporter.
 */
package com.lorrafen.config.utils

import com.lorrafen.analytics.event.Event
import com.lorrafen.config.log.ConfigLog
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import reporting.ErrorReporter

internal class InvalidTypeParserFactory : TypeAdapterFactory {

    /**
     * Keeps a reference to the factory so every wrapper reaches the same errorReporter.
     */
    private class ErrorTolerantAdapter<T>(
        private val delegateAdapter: TypeAdapter<T>,
        private val factory: InvalidTypeParserFactory,
    ) : TypeAdapter<T>() {

        override fun read(input: JsonReader): T? {
            // Any Throwable from the delegate is caught here, so a bad value does not abort
            // parsing of the whole config.
            return try {
                delegateAdapter.read(input)
            } catch (error: Throwable) {
                val reporter = factory.errorReporter
                val message = error.message
                val builder = Event.Builder("ad_config_failed")
                // A Throwable without a message is reported with issue "unknown".
                builder.set("issue", message ?: "unknown")
                builder.build().send(reporter.analytics)
                ConfigLog.w("Consuming error on config parsing: ${error.message}")
                // Skipping must happen before returning so the reader is moved past JSON at its
                // current position for the enclosing adapter.
                skipValue(input)

                // The caller receives null for this value in place of the failed result.
                null
            }
        }

        override fun write(writer: JsonWriter?, value: T?) {
            delegateAdapter.write(writer, value)
        }

        // Consumes the remaining tokens of the value that failed to parse
        private fun skipValue(reader: JsonReader) {
            // Consumes one token or one complete value at the current position: a name together
            // with its value, or a whole array or object recursively. It consumes nothing when
            // hasNext is false.
            if (reader.hasNext()) {
                when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.BEGIN_ARRAY -> {
                        reader.beginArray()
                        while (reader.hasNext()) skipValue(reader)
                        reader.endArray()
                    }
                    JsonToken.BEGIN_OBJECT -> {
                        reader.beginObject()
                        while (reader.hasNext()) skipValue(reader)
                        reader.endObject()
                    }
                    JsonToken.END_ARRAY -> reader.endArray()
                    JsonToken.END_OBJECT -> reader.endObject()
                    // Numbers are read as strings, so a value such as 1e400 is skipped without
                    // numeric conversion.
                    JsonToken.NUMBER -> reader.nextString()
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    JsonToken.NAME -> {
                        reader.nextName()
                        skipValue(reader)
                    }
                    JsonToken.NULL -> reader.nextNull()
                    else -> {}
                }
            }
        }
    }

    /**
     * Created on first failure only, then reused by every wrapper from this factory.
     */
    private val errorReporter: ErrorReporter by lazy {
        ErrorReporter()
    }

    override fun <T> create(
        gson: Gson,
        token: TypeToken<T>?
    ): TypeAdapter<T> {
        // Passing this factory makes Gson skip it when choosing the delegate, so the wrapper never
        // wraps itself.
        val delegate = gson.getDelegateAdapter(this, token)
        return ErrorTolerantAdapter(delegate, this)
    }
}
