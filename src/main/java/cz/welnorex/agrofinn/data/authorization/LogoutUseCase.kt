/*
 * Sends a logout request for the given string through safeApiCall, then discards that call's
 * result and returns a new Any.
 */
package cz.welnorex.agrofinn.data.authorization

import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.base.usecase.UseCase
import cz.welnorex.agrofinn.utils.safeApiCall

class LogoutUseCase(
    private val api: AgrofinApi
) : UseCase<String, Any>() {

    override suspend fun execute(params: String): Any {
        safeApiCall {
            api.logout(params)
        }
        return Any()
    }
}
