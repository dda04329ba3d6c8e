/*
 * Makes the status and navigation bars transparent over edge-to-edge content and picks light or
 * dark bar icons. On API 30 and up it uses the window insets controller, unless one manufacturer
 * string matches or Build has a hasSmartBar method; otherwise it sets legacy system UI visibility
 * and window flags.
 */
package systembars

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.lorrafen.find.the.difference.R
import theme.ThemeAttrs

/**
 * Applies required system bars style.
 */
object SystemBarsStyler {

    @JvmStatic
    fun applySystemBarsStyle(activity: FragmentActivity, darkOverride: Boolean?) {
        val isFullscreen = activity.resources.getBoolean(R.bool.eb_consent_fullscreen)
        // A non-null override wins; otherwise the fullscreen resource decides whether the
        // dark-theme or the dark-background attribute is read.
        val dark = darkOverride
            ?: if (!isFullscreen) ThemeAttrs.resolveBoolean(activity, R.attr.eb_consent_darkBackground) else ThemeAttrs.resolveBoolean(activity, R.attr.eb_consent_darkTheme)

        val window = activity.window
        val sdk = Build.VERSION.SDK_INT
        var isModern = sdk >= 30
        if (isModern && Build.MANUFACTURER == "Xiaomi") isModern = false
        if (isModern) {
            // getMethod throws NoSuchMethodException when the method is absent, which leaves
            // isModern true.
            try {
                // Devices with a smart bar keep the legacy flags
                Build::class.java.getMethod("hasSmartBar")
                isModern = false
            } catch (ignored: NoSuchMethodException) {
            }
        }
        if (isModern) {
            // Lets content draw behind the bars, so layouts must handle the insets themselves.
            window.setDecorFitsSystemWindows(false)
            val windowInsetsControllerCompat = window.insetsController
            if (windowInsetsControllerCompat != null) {
                windowInsetsControllerCompat.show(WindowInsets.Type.systemBars())
                // The mask limits the change to the light-status flag: dark passes 0 to clear it,
                // giving light icons, and light sets it for dark icons.
                windowInsetsControllerCompat.setSystemBarsAppearance(
                    if (dark) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
                windowInsetsControllerCompat.setSystemBarsAppearance(
                    if (dark) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        } else {
            // Plain assignment replaces every earlier visibility flag on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (!dark) {
                // The light navigation flag needs API 26; below it only the status bar turns light
                // and the navigation bar becomes translucent.
                if (sdk >= Build.VERSION_CODES.O) {
                    window.decorView.systemUiVisibility = window.decorView
                        .systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }

        val color = Color.TRANSPARENT
        window.statusBarColor = color
        window.navigationBarColor = color

        // API 29 added contrast enforcement, which can draw a scrim; turning it off keeps the bars
        // as transparent as set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
    }
}
