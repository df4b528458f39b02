/*
 * Home screen whose main button reflects the sign-in state from MainFragmentViewModel and opens a
 * web screen at the URL carried by that state. The state is rechecked on every resume and observed
 * through LiveData tied to the view lifecycle, so the button's text and target follow it. Other
 * buttons ask the host to navigate through the listener from BaseNavFragment. Once the view is
 * wired, the host is told through OnMainFragmentInitializedListener.
 */
package cz.welnorex.agrofinn.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cz.welnorex.agrofinn.R
import cz.welnorex.agrofinn.databinding.MainFragmentBinding
import cz.welnorex.agrofinn.ui.base.BaseNavFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : BaseNavFragment() {
    private var _binding: MainFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only when the host implements the nested interface; otherwise the initialization
     * callback is skipped.
     */
    private var onMainFragmentInitializedListener: OnMainFragmentInitializedListener? = null

    private val viewModel: MainFragmentViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MainFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMainFragmentInitializedListener) {
            onMainFragmentInitializedListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        onMainFragmentInitializedListener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back from the web screen refreshes the sign-in state and
        // the button.
        viewModel.checkUserState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.isUserSignedInLiveData.observe(viewLifecycleOwner) { state ->
            if (state is UserDefaultUrlState.UserStateRetrieved) {
                binding.mainBtn.setText(if (state.isLoggedIn) R.string.btn_launch_app else R.string.btn_sign_in)
                // Replaced on each retrieved state, so a click uses the URL from the latest state.
                binding.mainBtn.setOnClickListener {
                    val directions =
                        MainFragmentDirections.mainFragmentToWebFragment(state.url)
                    onNavigationInteractionListener?.onDestinationRequested(directions)
                }
            } else if (state == UserDefaultUrlState.UserStateLoading) {
                // Only the text changes here; any click listener set by an earlier state stays in
                // place.
                binding.mainBtn.setText(R.string.loading)
            }
        }

        binding.btnNews.setOnClickListener {
            val mainUrl = viewModel.mainUrl
            // Until the view model has a main URL, this button does nothing.
            if (mainUrl != null) {
                val directions =
                    MainFragmentDirections.mainFragmentToWebFragment("${mainUrl}?showMenu=0")
                onNavigationInteractionListener?.onDestinationRequested(directions)
            }
        }

        binding.btnAboutApp.setOnClickListener {
            onNavigationInteractionListener?.onDestinationRequested(R.id.aboutAppFragment)
        }


        binding.btnSettings.setOnClickListener {
            onNavigationInteractionListener?.onDestinationRequested(R.id.settingsFragment)
        }

        // Called last, after every click listener and the observer are in place.
        onMainFragmentInitializedListener?.onInitialized()
    }

    interface OnMainFragmentInitializedListener {
        fun onInitialized()
    }
}
