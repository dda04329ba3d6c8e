/*
 * Acts as an SLF4J logger factory that hands every name the same no-op logger, so nothing logged
 * through it is written anywhere. Its companion carries independent static helpers for
 * collections, argument checks, coroutine deferreds and kotlinx.serialization lookups, sharing no
 * state except the SerializerCaches read during serializer resolution.
 */
package app.util

import com.google.common.base.Predicate
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.SerializersModule
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import serializerinternals.KTypeUtils
import serializers.SerializerCaches
import serializers.SessionTimestamp

open class LoggerFactoryHelpers :
    ILoggerFactory {

    companion object {
        @JvmStatic
        fun createSubject(): CompletableDeferred<Any?> {
            // The result is created with no parent.
            return CompletableDeferred<Any?>()
        }

        /**
         * Lists are read by index; other iterables are walked to the end. The do-while calls next
         * before hasNext, so an empty non-List iterable throws NoSuchElementException from the
         * iterator, just as the List branch does.
         */
        @JvmStatic
        fun last(iterable: Iterable<*>): Any? {
            if (iterable is List<*>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator: Iterator<Any?> = iterable.iterator()
            var next: Any? = null
            do {
                next = iterator.next()
            } while (iterator.hasNext())
            return next
        }

        /**
         * Returns null both for an empty iterable and when the last element is itself null, so
         * callers cannot tell these apart.
         */
        @JvmStatic
        fun lastOrNull(iterable: Iterable<*>): Any? {
            if (iterable is Collection<*>) {
                if (iterable.isEmpty()) {
                    return null
                }
                if (iterable is List<*>) {
                    return iterable[iterable.size - 1]
                }
            }
            val iterator: Iterator<Any?> = iterable.iterator()
            var obj: Any? = null
            while (iterator.hasNext()) {
                obj = iterator.next()
            }
            return obj
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate, *errorMessageArgs))
            }
        }

        /**
         * Finds a serializer for [type], trying the caches before the registry.
         * Returns null when no serializer can be found.
         */
        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class)
        @Suppress("UNCHECKED_CAST")
        fun createSerializer(
            factory: SerializersModule,
            type: KType,
            failOnMissingTypeArgSerializer: Boolean
        ): KSerializer<Any?>? {
            val rootClass: KClass<Any> = KTypeUtils.rootClass(type)
            val isMarkedNullable = type.isMarkedNullable
            val typeArguments = ArrayList<KType>(type.arguments.size)
            for (projection in type.arguments) {
                val argumentType = projection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
                typeArguments.add(argumentType)
            }

            // One of four caches is chosen by whether there are type arguments and whether the
            // type is nullable; for example, List<String>? reads nullableParameterizedSerializers
            // with [String].
            val cachedSerializer: KSerializer<Any?>?
            if (typeArguments.isEmpty()) {
                cachedSerializer = if (!isMarkedNullable) {
                    SerializerCaches.serializers.get(rootClass)
                } else {
                    SerializerCaches.nullableSerializers.get(rootClass)
                }
            } else {
                val result = if (!isMarkedNullable) {
                    SerializerCaches.parameterizedSerializers.get(rootClass, typeArguments)
                } else {
                    SerializerCaches.nullableParameterizedSerializers.get(rootClass, typeArguments)
                }
                // A failed parameterized lookup falls through to the module when
                // failOnMissingTypeArgSerializer is true, but ends the search with null when it is
                // false.
                cachedSerializer = if (failOnMissingTypeArgSerializer) {
                    result.getOrNull()
                } else {
                    if (result.exceptionOrNull() != null) {
                        return null
                    }
                    result.getOrNull()
                }
            }
            // Cache hits are returned without the nullable wrapping applied at the end.
            if (cachedSerializer != null) {
                return cachedSerializer
            }

            val serializer: KSerializer<Any?>?
            if (typeArguments.isEmpty()) {
                serializer = factory.getContextual(rootClass, emptyList()) as KSerializer<Any?>?
            } else {
                // A null here means an argument serializer could not be found; otherwise the
                // parameterized lookup is tried before the module's contextual serializers.
                val argumentSerializers = SessionTimestamp.serializersForArguments(
                    factory,
                    typeArguments,
                    failOnMissingTypeArgSerializer
                ) ?: return null
                serializer = SessionTimestamp.parameterizedSerializer(rootClass, typeArguments, argumentSerializers)
                    ?: factory.getContextual(rootClass, argumentSerializers) as KSerializer<Any?>?
            }
            if (serializer == null) {
                return null
            }
            return if (isMarkedNullable) (serializer as KSerializer<Any>).nullable as KSerializer<Any?> else serializer
        }

        /**
         * Removes the elements after [toIndex] that match [predicate], then every element
         * from [fromIndex] up to but not including [toIndex].
         */
        @JvmStatic
        fun removeMatchingInRange(
            target: MutableList<Any?>,
            predicate: Predicate<Any?>,
            fromIndex: Int,
            toIndex: Int
        ) {
            // Walks from the end so each removal shifts only elements already visited. Example:
            // [a,b,c,d,e,f] with fromIndex 1 and toIndex 3 tests f and e, then removes c and b,
            // leaving a, d and whichever of e and f did not match.
            var index = target.size - 1
            while (index > toIndex) {
                if (predicate.apply(target[index])) {
                    target.removeAt(index)
                }
                index--
            }
            // No predicate applies here; a toIndex above the list size or a negative fromIndex
            // makes removeAt throw IndexOutOfBoundsException.
            index = toIndex - 1
            while (index >= fromIndex) {
                target.removeAt(index)
                index--
            }
        }
    }

    /**
     * The name is ignored; every caller gets the shared NOP_LOGGER.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }
}
