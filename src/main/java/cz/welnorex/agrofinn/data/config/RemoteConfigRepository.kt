/*
 * Loads Firebase Remote Config values and turns the two URL keys into a Config. The constructor
 * applies a one-hour minimum fetch interval. initConfig fetches and activates, while getConfig
 * reads whatever values are currently active. getConfig therefore sees remote URLs only after a
 * successful activation or from values activated earlier.
 */
package cz.welnorex.agrofinn.data.config

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import cz.welnorex.agrofinn.BuildConfig
import cz.welnorex.agrofinn.data.Result
import kotlinx.coroutines.tasks.await

class RemoteConfigRepository  {

    private val remoteConfig = Firebase.remoteConfig
    private val configSettings = remoteConfigSettings {
        // Within 3600 seconds of the last fetch, Firebase serves cached values instead of
        // contacting the server.
        minimumFetchIntervalInSeconds = 3600
    }

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    suspend fun initConfig(): Result<Boolean> {
        // Any exception, such as a network failure, is treated like a fetch that activated nothing
        // (false).
        val result = try {
            remoteConfig.fetchAndActivate().await()
        } catch (e: Throwable) {
            false
        }
        return when {
            result -> {
                Result.Success(result)
            }
            // fetch failed or nothing new: fall back to previously activated values
            getConfig() is Result.Success -> {
                Result.Success(true)
            }
            else -> {
                Result.Error()
            }
        }
    }

    fun getConfig(): Result<Config> {
        val mainUrlValue = remoteConfig[BuildConfig.MAIN_URL_REMOTE_KEY]
        val signInUrlValue = remoteConfig[BuildConfig.LOGIN_URL_REMOTE_KEY]
        // A blank value for either key, including a key the config does not define, makes the
        // whole Config unavailable.
        return if (mainUrlValue.asString().isBlank() || signInUrlValue.asString().isBlank()) Result.Error()
        else {
            Result.Success(
                Config(
                    signInUrl = signInUrlValue.asString(),
                    mainUrl = mainUrlValue.asString()
                )
            )
        }
    }
}
