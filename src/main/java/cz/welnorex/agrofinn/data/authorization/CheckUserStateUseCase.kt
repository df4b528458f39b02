/*
 * Asks the API for the signed-in state of the user saved in UserPrefs. With no saved user id, it
 * returns null without calling the API; otherwise the request goes through safeApiCallToObject.
 */
package cz.welnorex.agrofinn.data.authorization

import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.base.usecase.UseCase
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import cz.welnorex.agrofinn.utils.safeApiCallToObject

class CheckUserStateUseCase(
    private val api: AgrofinApi
) : UseCase<Any?, CheckUserStateResponse?>() {

    override suspend fun execute(params: Any?): CheckUserStateResponse? {
        val userId = UserPrefs.userId ?: return null
        return safeApiCallToObject { api.checkUserState(userId) }
    }
}
