package eventstore

/**
 * What `com.renlarix.sdk.a_2` case 3 calls: a store that saves a value with a flag.
 */
interface EventRepository {
    fun save(value: String, flag: Boolean)
}
