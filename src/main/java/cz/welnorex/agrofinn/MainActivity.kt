/*
 * Hosts the navigation graph, hides the action bar on the splash destination and closes the
 * activity when back is pressed at a top-level destination. A link in the launch intent, given
 * either as an extra or as an https data URI, is stored in MainViewModel until the main fragment
 * calls onInitialized. At that point, links that pass isAllowedUrl open in the web fragment, and
 * any other link is handed to an external app. Fragments register a back-press handler through the
 * attach and detach callbacks, and they request navigation through onDestinationRequested.
 */
package cz.welnorex.agrofinn

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import cz.welnorex.agrofinn.ui.INavigationInteractionListener
import cz.welnorex.agrofinn.ui.base.IBackFragmentListener
import cz.welnorex.agrofinn.ui.base.IBackPressable
import cz.welnorex.agrofinn.ui.main.MainFragment
import cz.welnorex.agrofinn.ui.main.MainFragmentDirections
import cz.welnorex.agrofinn.utils.AllowedUrls
import cz.welnorex.agrofinn.utils.DEEP_LINK_URL_ARG
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity :
    AppCompatActivity(),
    NavController.OnDestinationChangedListener,
    INavigationInteractionListener,
    IBackFragmentListener,
    MainFragment.OnMainFragmentInitializedListener {

    private val viewModel: MainViewModel by viewModel()
    private var backPressListener: IBackPressable? = null

    /**
     * Splash and main are top-level, so no Up arrow shows on them, no drawer layout is set, and
     * the fallback for a failed navigateUp reports false.
     */
    private val appBarConfiguration = AppBarConfiguration.Builder(
        R.id.splashFragment,
        R.id.mainFragment
    )
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()

    /**
     * The controller is looked up on each access, because the nav host fragment exists only after
     * setContentView.
     */
    private val navController get() = findNavController(R.id.nav_host_fragment)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        findNavController(R.id.nav_host_fragment)
            .addOnDestinationChangedListener(this@MainActivity)

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        intent?.let {
            if (it.hasExtra(DEEP_LINK_URL_ARG)) {
                // The extra takes priority over the data URI; the scheme check is exact, so an
                // http link or an uppercase HTTPS link in the data is not captured.
                viewModel.pendingUrlIntent = it.getStringExtra(DEEP_LINK_URL_ARG)
            } else if (it.scheme == "https") {
                viewModel.pendingUrlIntent = it.dataString
            }
            // Clearing the extras and data keeps a later read of this same intent, such as after
            // recreation, from capturing the link again, while the view model keeps the pending
            // value.
            it.replaceExtras(Bundle())
            it.data = null
        }
    }

    override fun onBackPressed() {
        // At splash or main, back finishes the activity instead of popping; elsewhere the
        // registered fragment may consume the press first, and only an unconsumed press reaches
        // the default handling.
        if (navController.currentDestination?.id in appBarConfiguration.topLevelDestinations) {
            finish()
        } else if (backPressListener == null || !backPressListener!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }


    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        supportActionBar?.subtitle = null
        // The when matches on a constant, so the first branch runs only when the destination id
        // equals the splash id.
        when (R.id.splashFragment) {
            destination.id -> supportActionBar?.hide()
            else -> supportActionBar?.show()
        }
    }

    override fun onDestinationRequested(navDirections: NavDirections) {
        navController.navigate(navDirections)
    }

    override fun onDestinationRequested(navId: Int) {
        navController.navigate(navId)
    }

    override fun onInitialized() {
        // we are in main fragment already, check pending url intent and eventually navigate there
        viewModel.pendingUrlIntent?.let { url ->
            if (url.isNotBlank()) {
                // A blank URL is skipped and stays pending; a non-blank one is cleared after
                // either branch, so each link is handled once.
                val externalUrl = !isAllowedUrl(url)
                if (externalUrl) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles the link; it is dropped.
                    }
                } else {
                    // For example, an https link whose host matches an AllowedUrls entry opens
                    // here inside the app rather than in a browser.
                    navController.navigate(MainFragmentDirections.mainFragmentToWebFragment(url))
                }
                viewModel.pendingUrlIntent = null
            }
        }
    }

    /**
     * The scheme must be http or https in any letter case, and a URL with no scheme returns false;
     * the full URL string, not just its host, is then checked against each AllowedUrls entry.
     */
    private fun isAllowedUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("https", ignoreCase = true) && !scheme.equals("http", ignoreCase = true)) {
            return false
        }
        return AllowedUrls.urls.any { AllowedUrls.isAllowedHost(url, it) }
    }

    /**
     * Only one handler is kept, so a newer attach replaces the previous one.
     */
    override fun onBackPressableAttach(onIBackPressable: IBackPressable) {
        this.backPressListener = onIBackPressable
    }

    override fun onBackPressableDetach() {
        backPressListener = null
    }
}
