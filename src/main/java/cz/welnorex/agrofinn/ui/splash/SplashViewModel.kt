/*
 * Runs app startup on the IO dispatcher: it loads remote config, fetches the allowed URL list,
 * copies it into the shared AllowedUrls.urls collection, then sets initLiveData on the main
 * thread. The calls in initApp run one after another, so the URL fetch starts only after
 * initConfig returns. handleNotification separately switches notifications on or off and then
 * signals completion.
 */
package cz.welnorex.agrofinn.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.welnorex.agrofinn.data.Result
import cz.welnorex.agrofinn.data.config.RemoteConfigRepository
import cz.welnorex.agrofinn.data.notifcation.NotificationRepository
import cz.welnorex.agrofinn.data.urls.GetAllowedUrlsUseCase
import cz.welnorex.agrofinn.utils.AllowedUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val configRepository: RemoteConfigRepository,
    private val notificationRepository: NotificationRepository,
    private val allowedUrlsUseCase: GetAllowedUrlsUseCase
) : ViewModel() {

    val initLiveData = MutableLiveData<Boolean>()
    val notificationLiveData = MutableLiveData<Boolean>()

    fun initApp() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = configRepository.initConfig()
            val allowedUrlsResult = allowedUrlsUseCase.execute(null)
            // The shared list is replaced only when data came back; a null result leaves the
            // previous URLs in place. Null entries are dropped before copying.
            allowedUrlsResult?.data?.filterNotNull()?.let {
                AllowedUrls.urls.apply {
                    clear()
                    addAll(it)
                }
            }
            // Init succeeds only with a loaded config and a non-empty list of allowed URLs
            withContext(Dispatchers.Main) {
                initLiveData.value = result is Result.Success && !allowedUrlsResult?.data.isNullOrEmpty()
            }
        }
    }

    fun handleNotification(installId: String, enableNotification: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (enableNotification) {
                notificationRepository.enableNotifications(installId)
            } else {
                notificationRepository.disableNotifications()
            }

            withContext(Dispatchers.Main) {
                // This is true for both enabling and disabling, so it signals only that the
                // repository call returned.
                notificationLiveData.value = true
            }
        }
    }
}
