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
        val token = FirebaseMessaging.getInstance().token.await()
        sendNewFcmTokenUseCase.execute(SendNewFcmTokenUseCase.SendNewFcmTokenParams(token, installId))
        // Reached only if fetching and sending the token succeed; a throw leaves the flag
        // unchanged.
        NotficationPrefs.notificationsEnabled = true
    }

    suspend fun disableNotifications() {
        UserPrefs.userId?.let {
            logoutUseCase.execute(it)
        }
        // Cleared even when no user id is stored and logout is skipped.
        NotficationPrefs.notificationsEnabled = false
    }

}
