/*
 * Wraps suspend Retrofit calls so that any thrown error becomes null instead of propagating.
 */
package cz.welnorex.agrofinn.utils

import retrofit2.Response

suspend fun <T> safeApiCall(
        call: suspend () -> Response<T>
): Response<T>? {
    return try {
        call()
    } catch (e: Throwable) {
        null
    }
}

suspend fun <T> safeApiCallToObject(
        call: suspend () -> Response<T>
): T? {
    return try {
        // Yields null both on an exception and when the response has no body, as with an error
        // status.
        call().body()
    } catch (e: Throwable) {
        null
    }
}
