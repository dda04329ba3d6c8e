package app.analytics.device

import android.content.Context
import app.analytics2.AdapterKey
import app.analytics2.EventAdapter

/**
 * The newer analytics manager's device adapter.
 */
class DeviceAdapter(val context: Context) : EventAdapter(AdapterKey.DEVICE)
