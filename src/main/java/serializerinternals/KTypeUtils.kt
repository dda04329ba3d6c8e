package serializerinternals

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Helpers on Kotlin types for the serializer lookup.
 */
object KTypeUtils {

    /**
     * The class at the root of [type] (`List` for `List<String>?`). A type parameter has none: its
     * class is not known at run time.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rootClass(type: KType): KClass<Any> = when (val classifier = type.classifier) {
        is KClass<*> -> classifier as KClass<Any>
        else -> throw IllegalArgumentException("No class for the classifier $classifier of $type")
    }
}
