/*
 * Receives refreshed Firebase Cloud Messaging tokens and sends each one, paired with this
 * installation's id, through a use case injected by Koin. The send runs on the IO dispatcher in
 * GlobalScope, so it is not tied to the service's lifetime.
 */
package cz.welnorex.agrofinn.service

import com.google.firebase.messaging.FirebaseMessagingService
import cz.welnorex.agrofinn.data.authorization.SendNewFcmTokenUseCase
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.utils.SecureUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MessagingService : FirebaseMessagingService() {
    private val sendNewFcmTokenUseCase: SendNewFcmTokenUseCase by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        /*
            The FCM token is sent only while notifications are enabled.
        */
        if (NotficationPrefs.notificationsEnabled) {
            GlobalScope.launch(Dispatchers.IO) {
                val params =
                    SendNewFcmTokenUseCase.SendNewFcmTokenParams(token, SecureUtils.getInstallId(this@MessagingService))
                sendNewFcmTokenUseCase.execute(params)
            }
        }
    }
}
