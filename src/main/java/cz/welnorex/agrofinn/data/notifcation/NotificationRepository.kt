/*
 * Switches push notifications on or off and records the outcome in
 * NotficationPrefs.notificationsEnabled. Enabling sends the Firebase messaging token with the
 * install id to the token-sending use case. Disabling runs the logout use case for the stored user
 * id, then clears the flag.
 */
package cz.welnorex.agrofinn.data.notifcation

import com.google.firebase.messaging.FirebaseMessaging
import cz.welnorex.agrofinn.data.authorization.LogoutUseCase
import cz.welnorex.agrofinn.data.authorization.SendNewFcmTokenUseCase
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import kotlinx.coroutines.tasks.await

class NotificationRepository(
    private val sendNewFcmTokenUseCase: SendNewFcmTokenUseCase,
    private val logoutUseCase: LogoutUseCase
) {

    suspend fun enableNotifications(installId: String) {
        val token = runCatching { FirebaseMessaging.getInstance().token.await() }.getOrNull() ?: return
        sendNewFcmTokenUseCase.execute(SendNewFcmTokenUseCase.SendNewFcmTokenParams(token, installId))
        // Reached only if the token is fetched; a failed fetch returns above and leaves the flag
        // unchanged.
        NotficationPrefs.notificationsEnabled = true
    }

    suspend fun disableNotifications() {
        // With no stored user id the logout call is skipped, yet the flag is still cleared.
        UserPrefs.userId?.let {
            logoutUseCase.execute(it)
        }
        NotficationPrefs.notificationsEnabled = false
    }

}
