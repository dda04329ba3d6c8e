package serializers

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer

/**
 * The serializers that classes give by themselves, without a serializers module, kept once found:
 * for classes without type arguments, and for a class with the types of its arguments. The
 * nullable caches give the nullable form of the same serializers.
 */
object SerializerCaches {
    val serializers = ClassCache(false)
    val nullableSerializers = ClassCache(true)
    val parameterizedSerializers = ParameterizedCache(false)
    val nullableParameterizedSerializers = ParameterizedCache(true)

    /** A class's serializer, or null where the class gives none. */
    class ClassCache(private val nullable: Boolean) {
        private val found = ConcurrentHashMap<KClass<*>, Result<KSerializer<Any?>?>>()

        @OptIn(ExperimentalSerializationApi::class)
        fun get(kClass: KClass<Any>): KSerializer<Any?>? = found.getOrPut(kClass) {
            try {
                Result.success(EmptySerializersModule().serializer(kClass, emptyList(), nullable))
            } catch (e: SerializationException) {
                Result.success(null)
            }
        }.getOrThrow()
    }

    /**
     * A generic class's serializer for the types of its arguments: null where the class gives
     * none, a failure where a type argument has no serializer.
     */
    class ParameterizedCache(private val nullable: Boolean) {
        private val found = ConcurrentHashMap<Pair<KClass<*>, List<KType>>, Result<KSerializer<Any?>?>>()

        @Suppress("UNCHECKED_CAST")
        fun get(kClass: KClass<Any>, typeArguments: List<KType>): Result<KSerializer<Any?>?> =
            found.getOrPut(kClass to typeArguments) {
                runCatching {
                    val arguments = SessionTimestamp.serializersForArguments(EmptySerializersModule(), typeArguments, true)!!
                    val serializer = SessionTimestamp.parameterizedSerializer(kClass, typeArguments, arguments)
                    if (nullable && serializer != null) (serializer as KSerializer<Any>).nullable as KSerializer<Any?> else serializer
                }
            }
    }
}
