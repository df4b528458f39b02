/*
 * Exercises the app against the running portal. It covers allowed-host loading and retry on the
 * splash, the main button's text per user state, cookie-based user registration, downloads saved
 * through the document picker, launch links and push-token updates. Tests steer the portal's users
 * map and the prefs directly, then poll with runUntil until the app's background work shows its
 * effect.
 */
package cz.welnorex.agrofinn

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import cz.welnorex.agrofinn.service.MessagingService
import cz.welnorex.agrofinn.utils.AllowedUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class PortalTest : AppTestBase() {

    @Test
    fun splashLoadsAllowedUrlsOrOffersRetryWhenThePortalIsDown() {
        // Emptied first so the assertion proves the splash refilled the list from the portal.
        AllowedUrls.urls.clear()
        startOnMain()
        assertEquals(listOf("portal.example"), AllowedUrls.urls)

        val portalUp = portalDown()
        val activity = launch().get()
        assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(describeScreen(activity).contains("Could not connect to the server"))
        // The connection dialog can't be cancelled, so retrying is the only way onward.
        assertFalse(shadowOf(dialog).isCancelable)
        portalUp()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { destination(activity) == R.id.mainFragment })
    }

    @Test
    fun mainButtonFollowsTheUserStateOnEveryResume() {
        val activity = startOnMain().get()
        assertEquals("Sign in", text(activity, R.id.mainBtn))
        click(activity, R.id.mainBtn, R.id.webFragment)
        assertEquals(SIGN_IN_URL, webView(activity).lastLoadedUrl)

        UserPrefs.userId = "u1"
        portal!!.users["u1"] = "token"
        // Changes the stored user and the portal's record, then goes back. The button must switch
        // to "Open portal" on resume, without a restart.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(runUntil { destination(activity) == R.id.mainFragment && text(activity, R.id.mainBtn) == "Open portal" })
        click(activity, R.id.mainBtn, R.id.webFragment)
        assertEquals(MAIN_URL, webView(activity).lastLoadedUrl)
    }

    @Test
    fun finishedPageRegistersTheCookieUserAndLogsOutAReplacedOne() {
        val activity = startOnMain().get()
        click(activity, R.id.mainBtn, R.id.webFragment)
        val client = webView(activity).webViewClient
        // Setting the cookie and then calling onPageFinished directly acts like a finished sign-in
        // page. The client takes the user id from the cookie and registers it with the portal.
        CookieManager.getInstance().setCookie(SIGN_IN_URL, "user-id=u1")
        client.onPageFinished(activity.findViewById(R.id.webViewMain), SIGN_IN_URL)
        assertTrue(runUntil { "u1" in portal!!.users && UserPrefs.userId == "u1" })

        CookieManager.getInstance().setCookie(SIGN_IN_URL, "user-id=u2")
        client.onPageFinished(activity.findViewById(R.id.webViewMain), SIGN_IN_URL)
        // A different cookie user replaces the first one: afterwards the portal holds only u2, and
        // the prefs hold u2.
        assertTrue(runUntil { portal!!.users.keys == setOf("u2") && UserPrefs.userId == "u2" })
    }

    @Test
    fun downloadLinkWritesTheFileAndAsksWhereToSaveIt() {
        UserPrefs.userId = "u1"
        val activity = startOnMain().get()
        click(activity, R.id.mainBtn, R.id.webFragment)
        val client = webView(activity).webViewClient
        val view = activity.findViewById<android.webkit.WebView>(R.id.webViewMain)
        // The download link is consumed (true) instead of loaded. The file is first written to
        // filesDir under its token name, then ACTION_CREATE_DOCUMENT asks where to save it.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://portal.example/?service.file.download.index&token=report.txt")))
        assertTrue(runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, intent.action)
        assertEquals("report.txt", intent.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("text/plain", intent.type)
        val served = DATA.resolve("files/report.txt").toFile().readText()
        val downloaded = File(app.filesDir, "report.txt")
        assertEquals(served, downloaded.readText())
        val document = File.createTempFile("document", ".txt").apply { deleteOnExit() }
        // Returning a document Uri copies the file there and deletes the copy in filesDir.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        assertEquals(served, document.readText())
        assertFalse(downloaded.exists())

        // A token the portal does not serve ends in an error message on screen, not in a picker.
        client.shouldOverrideUrlLoading(view, request("https://portal.example/?service.file.download.index&token=missing"))
        assertTrue(runUntil { describeScreen(activity).contains("The file could not be downloaded.") })
    }

    @Test
    fun launchLinkOpensAllowedHostsInTheWebScreenAndOthersOutside() {
        NotficationPrefs.shouldAskForPermission = false
        // A launch link to a www subdomain of the allowed host opens in the web screen.
        val controller = launch("https://www.portal.example/news")
        assertTrue(runUntil { destination(controller.get()) == R.id.webFragment })
        assertEquals("https://www.portal.example/news", webView(controller.get()).lastLoadedUrl)
        val recreated = controller.recreate().get()
        @Suppress("DEPRECATION") recreated.onBackPressed()
        // After recreation, back must land on the main screen. runUntil(500) returning false means
        // the destination never differed from mainFragment while it waited.
        assertFalse(runUntil(500) { destination(recreated) != R.id.mainFragment })

        val link = Uri.parse("https://notportal.example/news")
        // A host outside the allowed list goes out as an ACTION_VIEW intent, and this activity
        // stays on the main screen.
        val other = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        assertTrue(runUntil { shadowOf(app).peekNextStartedActivity()?.data == link })
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        assertEquals(R.id.mainFragment, destination(other))

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
        // activity resolves. The unhandled scheme therefore fails to open elsewhere, and the app
        // must still reach the main screen.
        shadowOf(app).checkActivities(true)
        val unhandled = launch("unhandled:link").get()
        assertTrue(runUntil { destination(unhandled) == R.id.mainFragment })
    }

    @Test
    fun newTokenIsSentForTheStoredUserWhileNotificationsAreOn() {
        UserPrefs.userId = "u1"
        NotficationPrefs.notificationsEnabled = true
        // onNewToken sends the token for UserPrefs.userId only while notifications are on. The
        // second call, made with them off, must never reach the portal.
        val service = Robolectric.setupService(MessagingService::class.java)
        service.onNewToken("new-token")
        assertTrue(runUntil { portal!!.users["u1"] == "new-token" })

        NotficationPrefs.notificationsEnabled = false
        service.onNewToken("off-token")
        assertFalse(runUntil(500) { portal!!.users["u1"] == "off-token" })
    }
}
