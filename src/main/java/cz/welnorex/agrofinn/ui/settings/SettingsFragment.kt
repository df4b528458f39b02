/*
 * Shows a notification switch that starts from NotficationPrefs.notificationsEnabled and turns
 * each toggle into a SettingsViewModel.handleNotification call carrying the id from
 * SecureUtils.getInstallId. The binding exists only between onCreateView and onDestroyView, so the
 * listener set in onViewCreated runs only while it is valid. An answer arriving through
 * handleNotificationPermission ends in the same view-model call, so the switch path and the
 * permission path lead to the same place.
 */
package cz.welnorex.agrofinn.ui.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.databinding.FragmentSettingsBinding
import cz.welnorex.agrofinn.ui.base.BaseNavFragment
import cz.welnorex.agrofinn.utils.SecureUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opens the system's notification settings of this app.
 */
fun Fragment.launchNotificationSettings() {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while it is added.
    startActivity(
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
    )
}

class SettingsFragment : BaseNavFragment() {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super lets go of the view hierarchy; binding throws until the next
        // onCreateView.
        _binding = null
    }

    override fun handleNotificationPermission(given: Boolean) {
        super.handleNotificationPermission(given)
        viewModel.handleNotification(SecureUtils.getInstallId(requireContext()), given)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.switchNotification.isChecked = NotficationPrefs.notificationsEnabled
        // Turning on does what the splash's Enable does; turning off disables.
        binding.switchNotification.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                viewModel.handleNotification(SecureUtils.getInstallId(requireContext()), false)
            } else if (!askForNotificationPermission()) {
                if (!areNotificationsEnabled()) launchNotificationSettings()
                viewModel.handleNotification(SecureUtils.getInstallId(requireContext()), true)
            }
        }
    }
}
