/*
 * Builds one DeviceInfo2 from the context and shares it with the enrichers.
 */
package app.analytics.events

import android.content.Context
import app.device.DeviceInfo2

internal class AnalyticsHolder(
    context: Context
) {
    val analytics = DeviceInfo2(context)
}
