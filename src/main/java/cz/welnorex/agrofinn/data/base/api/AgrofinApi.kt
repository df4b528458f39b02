/*
 * Declares the backend's Retrofit endpoints, each a suspend call returning Retrofit's Response so
 * callers can check the status before reading the body. The user resource at user/{userId} is read
 * with GET, gets the FCM token by PUT and is removed by DELETE on logout. Files are fetched from
 * under the same user path.
 */
package cz.welnorex.agrofinn.data.base.api

import cz.welnorex.agrofinn.data.authorization.CheckUserStateResponse
import cz.welnorex.agrofinn.data.authorization.SendFcmTokenBody
import cz.welnorex.agrofinn.data.download.DownloadFileResult
import cz.welnorex.agrofinn.data.urls.AllowedUrls

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface AgrofinApi {

    @GET("urls")
    suspend fun allowedUrlListAsync(): Response<AllowedUrls>

    @GET("user/{userId}")
    suspend fun checkUserState(@Path("userId") userId: String): Response<CheckUserStateResponse>

    @PUT("user/{userId}")
    suspend fun sendFcmToken(
        @Path("userId") userId: String,
        @Body sendFcmTokenBody: SendFcmTokenBody
    ): Response<Any>

    /**
     * DownloadFileUseCase fills the file-id segment from its params' token.
     */
    @GET("user/{userId}/files/{file-id}")
    suspend fun downloadFile(
        @Path("userId") userId: String,
        @Path("file-id") fileId: String,
    ): Response<DownloadFileResult>

    @DELETE("user/{userId}")
    suspend fun logout(@Path("userId") userId: String): Response<Any>
}
