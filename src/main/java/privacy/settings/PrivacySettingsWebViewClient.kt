package privacy.settings

import android.webkit.WebViewClient

/** The privacy settings page's client: the page and the links it follows stay in its web view. */
open class PrivacySettingsWebViewClient : WebViewClient()
