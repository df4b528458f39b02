/*
 * Drives the app from launch through the splash, main and about screens, checking navigation
 * destinations, the action bar and the news page's URL. Each test relies on AppTestBase for a
 * running portal and cleared prefs.
 */
package cz.welnorex.agrofinn

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class AppStartTest : AppTestBase() {

    @Test
    fun startsOnSplashWithoutActionBarThenShowsItWithUpArrowElsewhere() {
        // Marks the notification prompt as not needed, so the only dialog on the splash is the
        // connection one.
        NotficationPrefs.shouldAskForPermission = false
        // With the portal down, the splash shows its connection dialog. Waiting for that dialog is
        // how the test knows the splash is on screen. portalUp restarts the server before the
        // positive button is clicked.
        val portalUp = portalDown()
        val activity = launch().get()
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.splashFragment, destination(activity))
        assertFalse(activity.supportActionBar!!.isShowing)

        portalUp()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The retry after the restart is what moves the app on to the main screen.
        assertTrue(runUntil { destination(activity) == R.id.mainFragment })
        click(activity, R.id.btnAboutApp, R.id.aboutAppFragment)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("About", activity.supportActionBar!!.title)

        assertTrue(activity.onSupportNavigateUp())
        assertEquals(R.id.mainFragment, destination(activity))
        // Back on the main screen finishes the activity instead of returning to the splash.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newsButtonOpensMainUrlWithoutMenu() {
        val activity = startOnMain().get()
        click(activity, R.id.btnNews, R.id.webFragment)
        // The news button adds showMenu=0 to the main URL.
        assertEquals("$MAIN_URL?showMenu=0", webView(activity).lastLoadedUrl)
    }

    @Test
    fun aboutScreenShowsVersion() {
        val activity = startOnMain().get()
        click(activity, R.id.btnAboutApp, R.id.aboutAppFragment)
        assertEquals("Version 1.0.3", text(activity, R.id.txtVersion))
    }
}
