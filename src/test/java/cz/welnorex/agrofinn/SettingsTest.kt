/*
 * Checks the notification choice at both places it is made: the first-start prompt on the splash
 * and the settings switch. Each path must update NotficationPrefs and add or remove the user's
 * push token on the portal. answerPrompt launches the app, waits for the prompt and presses one
 * button, so each prompt test starts from cleared prefs.
 */
package cz.welnorex.agrofinn

import android.Manifest
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.messaging.FirebaseMessaging
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsTest : AppTestBase() {
    /**
     * Task.getResult throws IllegalStateException if the token task has not completed.
     */
    private val token get() = FirebaseMessaging.getInstance().token.result

    private fun answerPrompt(button: Int) {
        val activity = launch().get()
        check(runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(describeScreen(activity).contains("Do you want to receive notifications?"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        assertTrue(runUntil { destination(activity) == R.id.mainFragment })
    }

    @Test
    fun firstStartPromptEnablesOrDisablesNotificationsOnce() {
        UserPrefs.userId = "u1"
        // Grants POST_NOTIFICATIONS beforehand, so the positive answer can enable notifications in
        // this run.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        answerPrompt(DialogInterface.BUTTON_POSITIVE)
        assertEquals(token, portal!!.users["u1"])
        assertTrue(NotficationPrefs.notificationsEnabled)

        val again = launch().get()
        assertTrue(runUntil { destination(again) == R.id.mainFragment })
        // The latest dialog is still the first launch's prompt, now dismissed: the second launch
        // shows none because the choice is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Clearing the choice makes the next launch prompt again.
        NotficationPrefs.clear()
        answerPrompt(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(runUntil { "u1" !in portal!!.users })
        assertFalse(NotficationPrefs.notificationsEnabled)
    }

    @Test
    fun settingsSwitchDisablesAndEnablesNotifications() {
        UserPrefs.userId = "u1"
        NotficationPrefs.notificationsEnabled = true
        portal!!.users["u1"] = "old"
        val activity = startOnMain().get()
        click(activity, R.id.btnSettings, R.id.settingsFragment)
        assertEquals("Settings", activity.supportActionBar!!.title)
        val switch = activity.findViewById<SwitchCompat>(R.id.switchNotification)!!
        assertTrue(switch.isChecked)

        // Switching off disables: the portal drops u1's "old" token and the pref turns off.
        switch.performClick()
        assertTrue(runUntil { "u1" !in portal!!.users && !NotficationPrefs.notificationsEnabled })

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With the permission granted, switching on reaches the enable call, which sends the
        // current FirebaseMessaging token for u1.
        switch.performClick()
        assertTrue(runUntil { portal!!.users["u1"] == token && NotficationPrefs.notificationsEnabled })
    }
}
