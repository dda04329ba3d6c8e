package collections

/** A read-only collection whose text lists its elements, naming itself where it holds itself. */
abstract class BaseCollection : AbstractCollection<Any?>() {

    companion object {
        @JvmStatic
        fun elementToString(collection: BaseCollection, element: Any?): String =
            if (element === collection) "(this Collection)" else element.toString()
    }
}
