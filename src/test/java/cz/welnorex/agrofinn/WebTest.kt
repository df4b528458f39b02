/*
 * Tests the web screen's WebViewClient and WebChromeClient: the loaded URL, back through history,
 * hiding the bottom bar on scroll, handing other hosts to outside apps, the SSL error prompt and
 * the file chooser. openWeb reaches the web screen through the main screen's navigation.
 * ShadowFileChooserParams supplies the result parsing the chooser needs.
 */
package cz.welnorex.agrofinn

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** Under Robolectric no WebView provider parses the picker's result; this does what the provider does. */
@Implements(WebChromeClient.FileChooserParams::class)
class ShadowFileChooserParams {
    /**
     * Robolectric uses this in place of FileChooserParams.parseResult. An OK result yields an
     * array of its one data Uri, and any other result yields null.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null
    }
}

/**
 * Registers the shadow for every test here, since the file chooser test depends on it.
 */
@Config(shadows = [ShadowFileChooserParams::class])
class WebTest : AppTestBase() {

    private fun openWeb(url: String? = null): AppCompatActivity {
        val activity = startOnMain().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        if (url == null) navController.navigate(R.id.webFragment)
        else navController.navigate(R.id.mainFragment_to_webFragment, android.os.Bundle().apply { putString("url", url) })
        // Waits until the WebView has loaded something, so callers can read lastLoadedUrl straight
        // away.
        check(runUntil { webView(activity).lastLoadedUrl != null })
        return activity
    }

    @Test
    fun webScreenLoadsHomePageGoesBackInHistoryAndHidesBarOnScroll() {
        // With no stored user the start page is the sign-in URL. With u1 known to the portal it is
        // the main URL.
        assertEquals(SIGN_IN_URL, webView(openWeb()).lastLoadedUrl)
        UserPrefs.userId = "u1"
        portal!!.users["u1"] = "token"
        val activity = openWeb()
        assertEquals(MAIN_URL, webView(activity).lastLoadedUrl)

        webView(activity).pushEntryToHistory("https://portal.example/a")
        webView(activity).pushEntryToHistory("https://portal.example/b")
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(R.id.webFragment, destination(activity))
        // With history behind the page, back calls goBack once and stays on the web screen, not
        // leaving it.
        assertEquals(1, webView(activity).goBackInvocations)

        val view = activity.findViewById<WebView>(R.id.webViewMain)!!
        val bar = activity.findViewById<View>(R.id.bottomBar)!!
        // Scrolling to 15 keeps the bar, scrolling down to 100 hides it, and scrolling back up to
        // 50 shows it again.
        view.scrollTo(0, 15)
        assertEquals(View.VISIBLE, bar.visibility)
        view.scrollTo(0, 100)
        assertEquals(View.GONE, bar.visibility)
        view.scrollTo(0, 50)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun linksOutsideTheAllowedHostsOpenInAnotherApp() {
        val activity = openWeb("https://portal.example/page")
        val client = webView(activity).webViewClient
        val view = activity.findViewById<WebView>(R.id.webViewMain)
        // An allowed host returns false, so the WebView loads it itself and no intent starts.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://portal.example/other")))
        assertNull(shadowOf(app).peekNextStartedActivity())

        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.org/")))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.org/"), intent.data)
        // Only the host counts: the allowed host named inside the query still goes to another app.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.org/?next=portal.example")))
        assertEquals(Uri.parse("https://example.org/?next=portal.example"), shadowOf(app).nextStartedActivity.data)

        shadowOf(app).checkActivities(true)
        // When no activity can take the link, the call still returns true and nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(view, request("unhandled:link")))
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    /**
     * Records each answer in order, so the test can see which call the client made on the handler.
     */
    private class Handler : SslErrorHandler() {
        var answers = mutableListOf<String>()
        override fun proceed() { answers += "proceed" }
        override fun cancel() { answers += "cancel" }
    }

    @Test
    fun sslErrorAsksOncePerAcceptedPage() {
        val activity = openWeb("https://portal.example/page")
        val client = webView(activity).webViewClient
        val view = activity.findViewById<WebView>(R.id.webViewMain)
        val handler = Handler()
        // Raises an untrusted-certificate error for url. With an answer, it expects the dialog
        // naming url, presses that button and idles the main looper so the answer reaches the
        // handler.
        fun sslError(url: String, answer: Int?) {
            client.onReceivedSslError(view, handler, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, url))
            if (answer != null) {
                assertTrue(describeScreen(activity).contains("The security certificate of $url is not trusted."))
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        sslError("https://portal.example/a", DialogInterface.BUTTON_POSITIVE)
        // A second error for a page already accepted shows no dialog and proceeds on its own.
        sslError("https://portal.example/a", null)
        sslError("https://portal.example/b", DialogInterface.BUTTON_NEGATIVE)
        // A new page asks again, and rejecting it cancels, giving proceed, proceed, cancel.
        assertEquals(listOf("proceed", "proceed", "cancel"), handler.answers)
    }

    @Test
    fun fileChooserHandsThePickedFilesToThePage() {
        val activity = openWeb("https://portal.example/page")
        val chrome = webView(activity).webChromeClient
        val view = activity.findViewById<WebView>(R.id.webViewMain)
        val picker = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = picker
        }
        val results = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { results += it }
        assertTrue(chrome.onShowFileChooser(view, callback, params))
        assertTrue(chrome.onShowFileChooser(view, callback, params))
        // Two chooser requests before any pick give exactly one null answer, so one of them is
        // closed without files.
        assertEquals(listOf<Array<Uri>?>(null), results)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(picker, started.intent)
        val picked = Uri.parse("content://files/picked.txt")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The picked Uri reaches the page through the callback, parsed by the shadow above.
        assertArrayEquals(arrayOf(picked), results.last())
    }
}
