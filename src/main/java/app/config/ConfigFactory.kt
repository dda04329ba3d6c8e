/*
 * Builds a new RemoteConfigManagerImpl from the given Context on each call, so the object can be
 * passed wherever a plain factory function is expected.
 */
package app.config

import android.content.Context

internal object ConfigFactory : (Context) -> RemoteConfigManager {
    override fun invoke(context: Context): RemoteConfigManager {
        return RemoteConfigManagerImpl(context)
    }
}
