package appinfo

import android.content.Context

/**
 * Facts about the installed app that the analytics' common parameters carry.
 */
object AppInfo {

    /**
     * The package name of the store that installed the app, "" when none is recorded.
     */
    fun getInstaller(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName).orEmpty()
}
