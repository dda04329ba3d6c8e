package initevents

import android.content.Context
import sessioninfo.SessionInfoProvider

/**
 * Collects the events of the SDK's start for the events module. No file shows which, so it holds
 * only what it is created with.
 */
class InitStartEventCollector(val context: Context, val infoProvider: SessionInfoProvider)
