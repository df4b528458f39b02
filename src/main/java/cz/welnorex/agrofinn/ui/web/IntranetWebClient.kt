/*
 * Routes WebView navigation for an intranet. URLs whose host matches an AllowedUrls entry load in
 * the WebView. Matching URLs that contain service.file.download.index go to onFileDownloadListener
 * instead. Every other URL is handed to onPageShouldBeInBrowserListener rather than loaded. Both
 * shouldOverrideUrlLoading overloads apply the same checks, with the download check first. Page
 * start, page finish and SSL errors are forwarded to the constructor callbacks. clearHistory only
 * sets a flag that onPageFinished acts on.
 */
package cz.welnorex.agrofinn.ui.web

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import cz.welnorex.agrofinn.utils.AllowedUrls
import cz.welnorex.agrofinn.utils.CookieUtils

/**
 * Intranet web client for webview.
 */
class IntranetWebClient(
    private val onSslErrorListener: (sslHandler: SslErrorHandler?, errorUrl: String?) -> Unit,
    private val onPageStartedListener: () -> Unit,
    private val onPageFinishedListener: (pageTitle: String?, pageUrl: String?, userId: String?) -> Unit,
    private val onFileDownloadListener: (url: String) -> Unit,
    private val onPageShouldBeInBrowserListener: (url: Uri) -> Unit
) : WebViewClient() {

    /**
     * Set by clearHistory and consumed by the next onPageFinished, so history is wiped once, after
     * a load completes.
     */
    private var clearHistory = false

    override
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (isFileDownload(url)) {
            onFileDownloadListener(url!!)
            return true
        }

        // A null url makes handleUrl return true, so the load is blocked without calling the
        // browser listener.
        return if (handleUrl(url)) {
            url?.let { onPageShouldBeInBrowserListener(Uri.parse(it)) }
            true
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    override
    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (isFileDownload(url)) {
            onFileDownloadListener(url!!)
            return true
        }

        return if (handleUrl(url)) {
            request?.url?.let { onPageShouldBeInBrowserListener(it) }
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The choice to proceed or cancel is left to the listener, which receives the handler
        // itself.
        onSslErrorListener(handler, error?.url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStartedListener()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (clearHistory) {
            view?.clearHistory()
            clearHistory = false
        }

        // userId is null when url is null; otherwise it comes from CookieUtils for that URL.
        val userId = url?.let { CookieUtils.getUserId(it) }
        onPageFinishedListener(view?.title, url, userId)
    }

    fun clearHistory() {
        clearHistory = true
    }

    // Returns true if needs to be handled in browser
    private fun handleUrl(url: String?): Boolean {
        // Starts true and flips to false on any allowed-host match, so a URL matching no entry, or
        // a null URL, returns true.
        var allowHref = true
        for (allowUrl in AllowedUrls.urls) {
            if (url != null && AllowedUrls.isAllowedHost(url, allowUrl)) {
                allowHref = false
            }
        }

        return allowHref
    }

    private fun isFileDownload(url: String?): Boolean {
        var isFileDownload = false
        for (allowUrl in AllowedUrls.urls) {
            // Both conditions are needed: a download-looking URL on a host outside the allowed
            // list is treated as an external link instead.
            if (url != null && AllowedUrls.isAllowedHost(url, allowUrl) && url.contains("service.file.download.index")) {
                isFileDownload = true
            }
        }

        return isFileDownload
    }
}
