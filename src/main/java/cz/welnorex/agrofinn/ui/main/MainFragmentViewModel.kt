/*
 * Chooses the start URL for the main screen. checkUserState first publishes a loading state. On
 * the IO dispatcher it then reads the remote config and asks the use case whether a user exists.
 * Back on the main thread it posts a retrieved state carrying mainUrl for a signed-in user and
 * signInUrl otherwise.
 */
package cz.welnorex.agrofinn.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.welnorex.agrofinn.data.Result
import cz.welnorex.agrofinn.data.authorization.CheckUserStateUseCase
import cz.welnorex.agrofinn.data.config.Config
import cz.welnorex.agrofinn.data.config.RemoteConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainFragmentViewModel(
  private val remoteConfigRepository: RemoteConfigRepository,
  private val checkUserStateUseCase: CheckUserStateUseCase
) : ViewModel() {

  var isUserSignedInLiveData: MutableLiveData<UserDefaultUrlState> = MutableLiveData<UserDefaultUrlState>()

  val mainUrl: String?
    get() { return (remoteConfigRepository.getConfig() as? Result.Success<Config>)?.data?.mainUrl }

  fun checkUserState() {
    isUserSignedInLiveData.value = UserDefaultUrlState.UserStateLoading

    viewModelScope.launch(Dispatchers.IO) {

      val configResult = remoteConfigRepository.getConfig()

      // If the config read fails, nothing more is posted, so observers stay in the loading state.
      if(configResult !is Result.Success) return@launch

      val isUserSignedIn = checkUserStateUseCase.execute(null) != null

      withContext(Dispatchers.Main) {
        isUserSignedInLiveData.value =
            UserDefaultUrlState.UserStateRetrieved(isUserSignedIn, if(isUserSignedIn) configResult.data.mainUrl else configResult.data.signInUrl)
      }
    }
  }
}
