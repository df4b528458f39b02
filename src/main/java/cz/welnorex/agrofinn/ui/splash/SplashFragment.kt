/*
 * Runs app start-up through SplashViewModel and decides where the user goes next. initLiveData
 * delivers the start-up result: false shows a retry dialog, and true either asks about
 * notifications once or navigates to mainFragment. Every notification answer goes to
 * viewModel.handleNotification with the install id, and any emission on notificationLiveData then
 * navigates to mainFragment. Both observers are registered before initApp is first called.
 */
package cz.welnorex.agrofinn.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cz.welnorex.agrofinn.R
import cz.welnorex.agrofinn.data.prefs.NotficationPrefs
import cz.welnorex.agrofinn.databinding.SplashFragmentBinding
import cz.welnorex.agrofinn.ui.base.BaseNavFragment
import cz.welnorex.agrofinn.ui.settings.launchNotificationSettings
import cz.welnorex.agrofinn.utils.SecureUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BaseNavFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: SplashFragmentBinding? = null
    private val binding: SplashFragmentBinding
        get() = _binding!!

    private val viewModel: SplashViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SplashFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun handleNotificationPermission(given: Boolean) {
        super.handleNotificationPermission(given)
        // Forwards the permission result, paired with the install id, as the user's notification
        // choice.
        viewModel.handleNotification(SecureUtils.getInstallId(requireContext()), given)
    }

    private fun showConnectionDialog() {
        AlertDialog.Builder(requireContext()).also { builder ->
            builder.setMessage(R.string.connection_info)
            builder.setPositiveButton(R.string.retry) { dialog, _ ->
                viewModel.initApp()
                dialog.dismiss()
            }
            // Not cancelable, so the dialog only closes through its buttons.
            builder.setCancelable(false)
            builder.show()
        }
    }

    private fun showNotificationDialog() {
        AlertDialog.Builder(requireContext()).also { builder ->
            builder.setMessage(R.string.notification_info)
            builder.setPositiveButton(R.string.enable) { dialog, _ ->
                if (!askForNotificationPermission()) {
                    if (!areNotificationsEnabled()) launchNotificationSettings()
                    viewModel.handleNotification(SecureUtils.getInstallId(requireContext()), true)
                }
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.disable) { dialog, _ ->
                viewModel.handleNotification(SecureUtils.getInstallId(requireContext()), false)
                dialog.dismiss()
            }
            builder.setCancelable(false)
            builder.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.notificationLiveData.observe(viewLifecycleOwner) {
            // Navigation happens on any emitted value, whatever it contains.
            onNavigationInteractionListener?.onDestinationRequested(
                R.id.mainFragment
            )
        }

        viewModel.initLiveData.observe(viewLifecycleOwner) {
            if (it) {
                if (NotficationPrefs.shouldAskForPermission) {
                    showNotificationDialog()
                    // The flag is cleared right after the dialog is shown, so the question is not
                    // asked again even if it goes unanswered.
                    NotficationPrefs.shouldAskForPermission = false
                } else {
                    onNavigationInteractionListener?.onDestinationRequested(
                        R.id.mainFragment
                    )
                }
            } else {
                showConnectionDialog()
            }
        }

        // Runs after both observers are registered, unless a recreated view gets the retained result.
        if (viewModel.initLiveData.value == null) viewModel.initApp()
    }
}
