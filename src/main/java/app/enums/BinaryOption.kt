/*
 * Maps the strings "0" and "1" to the codes 0 and 1.
 */
package app.enums

class BinaryOption(name: String, ordinal: Int) : MappedEnum(name, ordinal) {

    override fun values(): Map<String, Int> = mapOf(
        "0" to 0,
        "1" to 1
    )
}
