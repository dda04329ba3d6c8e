/*
 * Opens PDF downloads from the WebView in an external app through the browser fragment; downloads
 * with a null url or any other MIME type are ignored.
 */
package browser

import android.webkit.DownloadListener

internal class PdfDownloadListener(private val fragment: BrowserFragment) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url != null && mimetype == "application/pdf") {
            fragment.openExternalLink(url)
        }
    }

}
