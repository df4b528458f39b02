/*
 * Keeps the stored user id in step with the current login. A missing or changed id logs the old
 * user out on the server. A present id is registered with the FCM token and install id.
 * UserPrefs.userId changes only after a successful response.
 */
package cz.welnorex.agrofinn.data.authorization

import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.base.usecase.UseCase
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import cz.welnorex.agrofinn.utils.safeApiCall

class RefreshUserIdUseCase(val api: AgrofinApi): UseCase<RefreshUserIdUseCase.RefreshUserIdParams, Any>() {
    override suspend fun execute(params: RefreshUserIdParams): Any {
        val newUserId = params.userId
        val oldUserId = params.oldUserId
        if (newUserId == null && oldUserId != null) { //if new userId is null and previous user was logged we call logout
            logout(oldUserId)
        } else if (newUserId != null) {
            if (newUserId != oldUserId && oldUserId != null) { //if old userId is different from new userId we logout
                logout(oldUserId)
            }
            // A null token is sent as an empty string. If logout already cleared the id and this
            // call fails, UserPrefs.userId stays null.
            val resp = safeApiCall {
                api.sendFcmToken(
                    newUserId,
                    SendFcmTokenBody(
                        SendFcmTokenBody.SendFcmTokenData(
                            params.fcmToken ?: "",
                            params.installId
                        )
                    )
                )
            }
            if (resp != null && resp.isSuccessful) {
                UserPrefs.userId = newUserId
            }
        }

        // Callers get no result value; the outcome shows only in UserPrefs.userId.
        return Any()
    }

    /**
     * A null or unsuccessful response leaves the stored user id untouched.
     */
    private suspend fun logout(oldUserId: String) {
        val resp = safeApiCall { api.logout(oldUserId) }
        if (resp != null && resp.isSuccessful) {
            UserPrefs.userId = null
        }
    }

    data class RefreshUserIdParams(
        val userId: String?,
        val oldUserId: String?,
        val fcmToken: String?,
        val installId: String
    )
}
