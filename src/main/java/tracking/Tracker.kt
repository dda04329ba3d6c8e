package tracking

/**
 * Work that runs on each tick of a timer (`app.consent2.ConsentCallback` case 4 calls [execute]
 * with the tick's count, which it does not read).
 */
interface Tracker {
    fun execute()
}
