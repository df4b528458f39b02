/*
 * Bridges WebView chrome events to the host screen. Page progress becomes a boolean loading flag,
 * and file-input requests become an Intent handed to onFilesRequestListener. The pending callback
 * waits in uploadMessage between onShowFileChooser and handleActivityResult. The host must
 * therefore route its REQUEST_SELECT_FILE activity result back through handleActivityResult to
 * deliver the chosen files.
 */
package cz.welnorex.agrofinn.ui.web

import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import cz.welnorex.agrofinn.utils.REQUEST_SELECT_FILE

class IntranetWebChromClient(
    private val onFilesRequestListener: (fileRequestIntent: Intent) -> Boolean,
    private val onLoadingChangedListener: (isLoading: Boolean) -> Unit
) : WebChromeClient() {

    /**
     * Holds at most one pending file-chooser callback; null means no chooser is waiting for a
     * result.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_SELECT_FILE) return
        val results = uploadMessage ?: return
        results.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        // Cleared after delivery so the same callback is never answered twice.
        uploadMessage = null
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Any value below 100, such as 40, reports loading as true; only exactly 100 reports
        // false.
        if (newProgress == 100) {
            onLoadingChangedListener(false)
        } else {
            onLoadingChangedListener(true)
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID));
    }

    private fun createFileChoserIntent(fileChooserParams: FileChooserParams): Intent {
        return fileChooserParams.createIntent()
    }

    override fun onShowFileChooser(
        mWebView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        //Zrus upload message, pokud existuje
        if (uploadMessage != null) {
            // An older pending callback is answered with null, which cancels it, before the new
            // one replaces it.
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }
        //Uloz si upload message
        uploadMessage = filePathCallback

        if (!onFilesRequestListener(createFileChoserIntent(fileChooserParams))) {
            // If the host cannot launch the chooser, the stored callback is dropped and false
            // tells WebView that no result will come.
            uploadMessage = null
            return false
        }

        return true
    }
}
