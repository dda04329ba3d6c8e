package consent.sync

import android.content.Context
import com.google.gson.Gson
import com.lorrafen.web.ConnectionManager

/**
 * Sync dependencies.
 *
 * @property context Context.
 * @property connectionManager Connection Manager to execute Rest Requests.
 * @property gson Gson.
 */
internal class SyncDependencies(
    internal val context: Context,
    internal val connectionManager: ConnectionManager,
    internal val gson: Gson,
)
