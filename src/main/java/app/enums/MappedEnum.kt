package app.enums

/**
 * An enum-like value whose subclasses map string keys to ordinals.
 */
abstract class MappedEnum(val name: String, val ordinal: Int) {

    abstract fun values(): Map<String, Int>
}
