package consent.bits

import java.util.BitSet

/**
 * One consent flag per id (purpose or vendor), as the IAB TCF consent string carries them; an id
 * never set has no consent.
 */
class ConsentBits(size: Int = 0) {

    private val bits = BitSet(size)

    operator fun get(id: Int): Boolean = bits[id]

    operator fun set(id: Int, value: Boolean) = bits.set(id, value)

    /** One past the highest id with consent; 0 where none has. */
    val length: Int get() = bits.length()

    fun isEmpty(): Boolean = bits.isEmpty

    /** A copy: later changes to either leave the other as it is. */
    fun toConsentBits(): ConsentBits = ConsentBits().also { it.bits.or(bits) }

    override fun equals(other: Any?): Boolean = other is ConsentBits && other.bits == bits

    override fun hashCode(): Int = bits.hashCode()

    override fun toString(): String = "ConsentBits($bits)"
}
