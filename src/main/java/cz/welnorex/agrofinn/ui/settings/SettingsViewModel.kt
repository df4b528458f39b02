/*
 * Starts notification enabling or disabling in viewModelScope on the IO dispatcher, so the caller
 * returns at once and the work ends with the view model. Only enabling uses the install id.
 */
package cz.welnorex.agrofinn.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.welnorex.agrofinn.data.notifcation.NotificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val notificationRepository: NotificationRepository
) : ViewModel() {

    fun handleNotification(installId: String, enableNotification: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (enableNotification) {
                notificationRepository.enableNotifications(installId)
            } else {
                notificationRepository.disableNotifications()
            }
        }
    }
}
