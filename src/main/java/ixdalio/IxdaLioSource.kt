package ixdalio

/**
 * Where [IxdaLioManager] reads how often each event key was counted.
 */
interface IxdaLioSource {
    fun getEventCounts(keys: List<String>): Map<String, Int>
}
