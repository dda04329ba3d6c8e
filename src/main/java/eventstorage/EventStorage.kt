package eventstorage

import android.content.Context
import appset.AppSetIdSource

/**
 * Storage of the events module. Its event queue (analytics.events) is out of the build, so it
 * holds only what it is created with.
 */
class EventStorage(val context: Context, val appSetId: AppSetIdSource)
