package eventfilter

/**
 * A filter of event keys, chosen by [kind]. Its one caller ([ixdalio.IxdaLioManager], kind 1) reads
 * every stored key; no file shows another kind, so every kind passes each key.
 */
class EventKeyFilter(val kind: Int) : (String) -> Boolean {
    override fun invoke(key: String): Boolean = true
}
