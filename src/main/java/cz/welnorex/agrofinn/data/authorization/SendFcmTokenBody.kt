/*
 * Request body nesting the FCM token and installation id under data.
 */
package cz.welnorex.agrofinn.data.authorization

data class SendFcmTokenBody (val data: SendFcmTokenData) {
    data class SendFcmTokenData(val fcmToken: String, val installationId: String)
}
