package z9

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.lorrafen.lanvitec.cache.LanviTecCacheFileProvider
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import java.io.File

/**
 * Serves the page's urls from the campaign's cached files; a url not in the cache loads as usual.
 */
class CachedWebViewClient(
    private val context: Context,
    outerListener: WebViewListener,
    private val cache: CampaignCacheState
) : DefaultWebViewClient(outerListener) {

    private val fileProvider = LanviTecCacheFileProvider()

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        cachedResponse(request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? = cachedResponse(url)

    private fun cachedResponse(url: String): WebResourceResponse? {
        val file = fileProvider.getCachedFile(context, cache, url)?.takeIf(File::exists) ?: return null
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)) ?: "text/html"
        return WebResourceResponse(mimeType, "UTF-8", file.inputStream())
    }
}
