/*
 * Shows the web screen's start URL and file download results through two LiveData fields, and
 * reports user and push-token details to a use case. Each public call starts a coroutine in
 * viewModelScope on the IO dispatcher. LiveData values are only set inside
 * withContext(Dispatchers.Main). When the config lookup fails, no user id is stored, or filesDir
 * is null, nothing is published.
 */
package cz.welnorex.agrofinn.ui.web

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import cz.welnorex.agrofinn.data.Result
import cz.welnorex.agrofinn.data.authorization.CheckUserStateUseCase
import cz.welnorex.agrofinn.data.authorization.RefreshUserIdUseCase
import cz.welnorex.agrofinn.data.config.RemoteConfigRepository
import cz.welnorex.agrofinn.data.download.DownloadFileUseCase
import cz.welnorex.agrofinn.data.download.FileResult
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewModel(
        application: Application,
        private val remoteConfigRepository: RemoteConfigRepository,
        private val refreshUserIdUseCase: RefreshUserIdUseCase,
        private val checkUserStateUseCase: CheckUserStateUseCase,
        private val downloadFileUseCase: DownloadFileUseCase
) : AndroidViewModel(application) {

    /**
     * Null means no URL is known yet, and observers should treat it as a reset.
     */
    val urlLiveData = MutableLiveData<String?>()
    /**
     * Stays null until the first download finishes, then holds the latest result.
     */
    val fileDownloadResultLiveData = MutableLiveData<Result<FileResult>?>()

    fun refreshHomePage() {
        // Cleared at once on the calling thread, which must be the main thread for setValue, so
        // the old URL is gone before the lookup.
        urlLiveData.value = null
        viewModelScope.launch(Dispatchers.IO) {
            val result = remoteConfigRepository.getConfig()
            // Any non-Success result leaves the URL null.
            if (result is Result.Success) {
                withContext(Dispatchers.Main) {
                    // A null state result, null data or a false signedIn all choose signInUrl.
                    urlLiveData.value =
                            if (checkUserStateUseCase.execute(null)?.data?.signedIn == true) result.data.mainUrl
                            else result.data.signInUrl
                }
            }
        }
    }

    fun downloadFile(token: String) {
        // With no stored user id, nothing is launched and the LiveData stays unchanged.
        UserPrefs.userId?.let { userId ->
            viewModelScope.launch(Dispatchers.IO) {
                getApplication<Application>().filesDir?.let { downloadDirectory ->
                    withContext(Dispatchers.Main) {
                        // The download call itself runs in the Main context here.
                        fileDownloadResultLiveData.value =
                                downloadFileUseCase.execute(
                                        DownloadFileUseCase.DownloadFileParams(
                                                userId,
                                                token,
                                                downloadDirectory
                                        )
                                )
                    }
                }
            }
        }
    }

    /**
     * Sends both the passed userId and the stored UserPrefs.userId, and the use case's result is
     * ignored.
     */
    private fun sendNewInfo(userId: String?, installId: String, token: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            refreshUserIdUseCase.execute(
                    RefreshUserIdUseCase.RefreshUserIdParams(
                            userId,
                            UserPrefs.userId,
                            token,
                            installId
                    )
            )
        }
    }

    /** Stiahnutie FCM tokenu (ak su notifikacie povolene) a odoslanie udajov o pouzivatelovi */
    fun refreshUserId(userId: String?, installId: String) {
        // With notifications off, no token is requested and the info is sent immediately.
        if (NotficationPrefs.notificationsEnabled)
                // The info is sent only after the token task completes, without a token if it failed.
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    sendNewInfo(userId, installId, if (it.isSuccessful) it.result else null)
                }
        else sendNewInfo(userId, installId)
    }
}
