package consent.manager

import app.analytics2.AdapterKey

/**
 * The consent each analytics adapter has: the filter that the analytics manager's updateAdapters
 * applies. An adapter whose key is missing has none.
 */
class ConsentUpdate(val consents: Map<AdapterKey, Boolean>)
