/*
 * Sends a refreshed FCM token and install id for the user stored in UserPrefs and reports whether
 * the server accepted them.
 */
package cz.welnorex.agrofinn.data.authorization

import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.base.usecase.UseCase
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import cz.welnorex.agrofinn.utils.safeApiCall

class SendNewFcmTokenUseCase(private val api: AgrofinApi): UseCase<SendNewFcmTokenUseCase.SendNewFcmTokenParams, Boolean>() {
    override suspend fun execute(params: SendNewFcmTokenParams): Boolean {
        // With no stored user id nothing is sent and true is returned; otherwise true only on a
        // successful response.
        var ok = true
        UserPrefs.userId?.let { userId ->
            ok = false
            val resp = safeApiCall { api.sendFcmToken(userId, SendFcmTokenBody(SendFcmTokenBody.SendFcmTokenData(params.token, params.installId))) }
            ok = resp != null && resp.isSuccessful
        }

        return ok
    }

    data class SendNewFcmTokenParams(val token: String, val installId: String)
}
