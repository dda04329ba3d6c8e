package app.analytics.platform

import android.content.Context
import app.ads.AdIdentityManager
import app.analytics2.AdapterKey
import app.analytics2.EventAdapter

/**
 * The newer analytics manager's platform adapter, with the ad identity it reports under.
 */
class PlatformAdapter(
    val context: Context,
    val adIdentityManager: AdIdentityManager
) : EventAdapter(AdapterKey.PLATFORM)
