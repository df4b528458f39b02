/*
 * Base fragment that sets up a notification permission request and a check of whether
 * notifications are enabled. Subclasses call askForNotificationPermission and get the user's
 * answer through handleNotificationPermission. Both helpers use fields set in onCreate, so they
 * must not be called before it.
 */
package cz.welnorex.agrofinn.ui.base

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        notificationManager = NotificationManagerCompat.from(requireContext())
        // The Activity Result API requires registration before the fragment is started, which is
        // why this happens in onCreate.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { given ->
                handleNotificationPermission(given)
            }
    }

    /**
     * Returns true only on Android 13 and above, where POST_NOTIFICATIONS is a runtime permission;
     * on older versions nothing is launched, the caller gets false and no callback follows.
     */
    protected fun askForNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            true
        } else {
            false
        }
    }

    protected open fun handleNotificationPermission(given: Boolean) {}

    protected fun areNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }
}
