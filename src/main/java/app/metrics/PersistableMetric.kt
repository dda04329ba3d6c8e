/*
 * Extends Metric with writing through an editor and with refreshing.
 */
package app.metrics

import android.content.SharedPreferences

interface PersistableMetric<T, R> : Metric<R> {

    fun write(editor: SharedPreferences.Editor)

    fun refresh()

}
