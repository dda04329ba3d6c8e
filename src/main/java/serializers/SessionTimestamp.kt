package serializers

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import serializerinternals.KTypeUtils

/**
 * The serializers of a generic class: those of its type arguments, and the class's own serializer
 * built from them.
 */
object SessionTimestamp {

    /**
     * The serializers of [typeArguments] from [module], in order. A type without one throws when
     * [failOnMissingTypeArgSerializer] is set, and gives null for the whole list otherwise.
     */
    @JvmStatic
    fun serializersForArguments(
        module: SerializersModule,
        typeArguments: List<KType>,
        failOnMissingTypeArgSerializer: Boolean
    ): List<KSerializer<Any?>>? = if (failOnMissingTypeArgSerializer) {
        typeArguments.map { module.serializer(it) }
    } else {
        typeArguments.map { module.serializerOrNull(it) ?: return null }
    }

    /**
     * The serializer that [rootClass] itself gives for the serializers of its type arguments, or
     * null where it gives none. An array is built from the class of its element type.
     */
    @JvmStatic
    @OptIn(ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun parameterizedSerializer(
        rootClass: KClass<Any>,
        typeArguments: List<KType>,
        argumentSerializers: List<KSerializer<Any?>>
    ): KSerializer<Any?>? {
        if (rootClass.java.isArray) {
            return ArraySerializer(KTypeUtils.rootClass(typeArguments[0]), argumentSerializers[0]) as KSerializer<Any?>
        }
        return try {
            EmptySerializersModule().serializer(rootClass, argumentSerializers, false)
        } catch (e: SerializationException) {
            null
        }
    }
}
