package eventdata

import android.os.Bundle

/**
 * An event on its way to the events server: its name and the parameters that the enrichers add
 * to, change or drop in place before it is stored.
 */
open class AnalyticsEvent(
    val name: String,
    val params: Bundle
) {

    override fun toString(): String = "AnalyticsEvent(name=$name, params=$params)"
}
