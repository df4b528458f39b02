/*
 * Loads allowed URLs from the API's allowedUrlListAsync call, wrapped by safeApiCallToObject; the
 * use case ignores its parameter.
 */
package cz.welnorex.agrofinn.data.urls

import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.base.usecase.UseCase
import cz.welnorex.agrofinn.utils.safeApiCallToObject

class GetAllowedUrlsUseCase(private val api: AgrofinApi): UseCase<Any?, AllowedUrls?>() {

    override suspend fun execute(params: Any?): AllowedUrls? {
        return safeApiCallToObject { api.allowedUrlListAsync() }
    }

}
