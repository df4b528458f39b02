/*
 * Base for the Robolectric tests. Before each test it starts a PortalServer and clears UserPrefs
 * and NotficationPrefs. After each test it stops Koin and the server. Helpers wait for the main
 * screen, click and wait for a destination, read texts, build a WebResourceRequest and reach the
 * shadow of the web screen's WebView. portal is replaced when portalDown's returned call runs, so
 * tests read it through the field and don't keep a copy.
 */
package cz.welnorex.agrofinn

import android.app.Application
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView
import portal.PortalServer
import java.nio.file.Path

/** Starts the stand-ins as the README's start does; each test then starts the app as the start does. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Nullable, and stopAll uses ?. on it; portalDown's restart reassigns it.
     */
    protected var portal: PortalServer? = null
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startPortal() {
        portal = startStandIns()
        UserPrefs.clear()
        NotficationPrefs.clear()
    }

    @After
    fun stopAll() {
        // Stops Koin's global context after every test, so the next test's app start begins from
        // an empty one.
        stopKoin()
        portal?.stop()
    }

    /** Stops the portal server; the returned call starts it again on the same port. */
    protected fun portalDown(): () -> Unit {
        // The port is read before stopping, so the restarted server listens where the first one
        // did.
        val port = java.net.URI(portal!!.url()).port
        portal!!.stop()
        return { portal = startStandIns(port) }
    }

    /** Starts the app with the prompt already answered, and waits for the main screen's button. */
    protected fun startOnMain(): ActivityController<AppCompatActivity> {
        NotficationPrefs.shouldAskForPermission = false
        val controller = launch()
        // Waits until the main button shows text other than "Loading…". check fails the test if
        // runUntil gives up.
        check(runUntil { controller.get().findViewById<Button>(R.id.mainBtn)?.text?.toString().let { it != null && it != "Loading…" } })
        return controller
    }

    protected fun destination(activity: AppCompatActivity) =
        activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    protected fun click(activity: AppCompatActivity, id: Int, destination: Int) {
        activity.findViewById<View>(id)!!.performClick()
        // check fails the test if the destination is not reached, so callers can act on the new
        // screen at once.
        check(runUntil { destination(activity) == destination })
    }

    protected fun text(activity: AppCompatActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    protected fun request(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        // The request is for the main frame, by gesture, not a redirect, GET, with no headers: the
        // shape of a user's link tap.
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    protected fun webView(activity: AppCompatActivity): ShadowWebView =
        shadowOf(activity.findViewById<WebView>(R.id.webViewMain))

    companion object {
        val DATA: Path = Path.of("stubs/portal/data")
        const val MAIN_URL = "https://portal.example/home"
        const val SIGN_IN_URL = "https://portal.example/sign-in"
    }
}
