/*
 * Shows web pages in a WebView with a bottom bar for back, forward and reload, and handles the
 * side tasks those pages start. The first address comes from the navigation argument or, when that
 * is blank, from the view model's home page; both reach the page through urlLiveData, which
 * onViewCreated observes. The WebView client and chrome client get lambdas that prompt on SSL
 * errors, update the buttons, pass download tokens to the view model and open outside links,
 * choosers and the refresh indicator. A finished download is kept in fileToWrite until the user
 * picks a save location, and onActivityResult then copies it there.
 */
package cz.welnorex.agrofinn.ui.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import cz.welnorex.agrofinn.R
import cz.welnorex.agrofinn.data.Result
import cz.welnorex.agrofinn.data.download.FileResult
import cz.welnorex.agrofinn.databinding.FragmentWebBinding
import cz.welnorex.agrofinn.ui.base.IBackFragmentListener
import cz.welnorex.agrofinn.ui.base.IBackPressable
import cz.welnorex.agrofinn.utils.REQUEST_SELECT_FILE
import cz.welnorex.agrofinn.utils.SecureUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileOutputStream

class WebFragment : Fragment(), IBackPressable {

    // Pages whose SSL errors the user has chosen to accept
    private val knownPages = mutableListOf<String>()

    private var _binding: FragmentWebBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any use outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: WebViewModel by viewModel()
    private val args : WebFragmentArgs by navArgs()

    /**
     * Set by createFile and read in onActivityResult, so it links a finished download to the
     * document the user picks later.
     */
    private var fileToWrite: File? = null

    private var onIBackFragmentListener: IBackFragmentListener? = null

    private var currentUrl : String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Only a host that implements IBackFragmentListener is registered, and only such a host sends
     * back presses to onBackPressed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IBackFragmentListener) {
            onIBackFragmentListener = context
            context.onBackPressableAttach(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        onIBackFragmentListener?.onBackPressableDetach()
        onIBackFragmentListener = null
    }

    /**
     * The first lambda gets an SSL error handler and the page url. A url the user accepted before
     * proceeds without a prompt.
     */
    private val webViewClient = IntranetWebClient(
        { handler, url ->
            if (knownPages.contains(url)) {
                handler?.proceed()
            } else {
                // Ask the user whether to continue despite the SSL error
                context?.let {
                    AlertDialog.Builder(it)
                        .apply {
                            setMessage(getString(R.string.ssl_warning, url.orEmpty()))
                            setNegativeButton(R.string.no) { dialog, _ ->
                                handler?.cancel()
                                dialog.dismiss()
                            }
                            setPositiveButton(R.string.yes) { dialog, _ ->
                                url?.let { knownPages.add(it) }
                                handler?.proceed()
                                dialog.dismiss()
                            }
                        }.show()
                }
            }
        },
        {
            // Keeps the bottom-bar buttons in step with the WebView's back and forward history.
            binding.btnForward.isEnabled = binding.webViewMain.canGoForward()
            binding.btnBackward.isEnabled = binding.webViewMain.canGoBack()
        },
        { _, _, url ->
            showNavView()
            // Shows the bar again and passes the url with this device's install id to the view
            // model.
            context?.let { viewModel.refreshUserId(url, SecureUtils.getInstallId(it)) }
        },
        { downloadFile(it) },
        {
            context?.let { context ->
                try {
                    // Opens the link in another app. If no app can handle it, the exception is
                    // caught and nothing happens.
                    startActivity(Intent(Intent.ACTION_VIEW, it))
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles the link; it is not opened.
                }
            }
        }
    )

    private val webChromeClient = IntranetWebChromClient(
        { startFileChooser(it) },
        {
            // Changes the refresh indicator only when the new state differs from the shown one.
            if (binding.refreshLayout.isRefreshing != it) {
                binding.refreshLayout.isRefreshing = it
            }
        }
    )

    private fun downloadFile(url: String?) {
        url?.let { Uri.parse(it)?.getQueryParameter("token") }?.let { viewModel.downloadFile(it) }
    }

    /**
     * Returns false when no activity can take the chooser intent. Its REQUEST_SELECT_FILE result
     * reaches webChromeClient through the else branch of onActivityResult.
     */
    fun startFileChooser(intent: Intent): Boolean {
        return try {
            startActivityForResult(intent, REQUEST_SELECT_FILE)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches fill urlLiveData, and its observer loads the page once the view exists.
        if (args.url.isNullOrBlank()) {
            viewModel.refreshHomePage()
        } else {
            viewModel.urlLiveData.value = args.url
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every other request code, and a save that is cancelled or fails, goes to the chrome
        // client; fileToWrite then stays as it was.
        if (requestCode == FILE_URI_REQUEST && resultCode == Activity.RESULT_OK) {
            // Copy the downloaded file into the document chosen by the user
            fileToWrite?.let { file ->
                data?.data?.let {
                    // Reads the whole download into memory and writes it into the chosen document.
                    // The temporary file is deleted only when a descriptor opened; otherwise it
                    // stays.
                    context?.contentResolver?.openFileDescriptor(it, "w")?.use {
                        FileOutputStream(it.fileDescriptor).use {
                            it.write(file.readBytes())
                        }
                        fileToWrite?.delete()
                    }
                }
            }
        } else {
            webChromeClient.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view, as on the back stack, no url is saved and the restored screen opens its first page.
        _binding?.let { outState.putString("url", it.webViewMain.url) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Turns on JavaScript, DOM storage and file/content access, but keeps file URLs from
            // reaching other origins.
            webViewMain.settings.javaScriptEnabled = true
            webViewMain.settings.allowContentAccess = true
            webViewMain.settings.allowUniversalAccessFromFileURLs = false
            webViewMain.settings.allowFileAccess = true
            webViewMain.settings.allowFileAccessFromFileURLs = false
            webViewMain.settings.blockNetworkImage = false
            webViewMain.settings.blockNetworkLoads = false
            webViewMain.settings.domStorageEnabled = true
            webViewMain.settings.loadsImagesAutomatically = true
            webViewMain.webChromeClient = webChromeClient
            webViewMain.webViewClient = webViewClient
            refreshLayout.setOnRefreshListener {
                webViewMain.reload()
            }
            btnReload.setOnClickListener {
                webViewMain.reload()
            }

            // Lets this WebView accept third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webViewMain, true)
            webViewMain.setOnScrollChangeListener(onScrollListener)

            btnBackward.setOnClickListener {
                webViewMain.goBack()
            }
            btnForward.setOnClickListener {
                webViewMain.goForward()
            }
            btnForward.isEnabled = webViewMain.canGoForward()
            btnBackward.isEnabled = webViewMain.canGoBack()
            // A restored blank url falls back to the home page. The urlLiveData observer below
            // still delivers any value it holds once the view starts.
            if (savedInstanceState != null && savedInstanceState.containsKey("url")) {
                currentUrl = savedInstanceState.getString("url")
                if (currentUrl.isNullOrBlank()) {
                    viewModel.refreshHomePage()
                } else {
                    webViewMain.loadUrl(currentUrl.orEmpty())
                }
            }
            viewModel.fileDownloadResultLiveData.observe(viewLifecycleOwner) {
                // Any result other than Result.Success shows the failure dialog.
                if (it is Result.Success) {
                    createFile(it.data)
                } else {
                    showDownloadFailedDialog()
                }
            }
            viewModel.urlLiveData.observe(viewLifecycleOwner) { url ->
                url?.let {
                    currentUrl = it
                    loadDefaultPage(it)
                }
            }
        }
    }

    private fun showDownloadFailedDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.error_download)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun createFile(fileResult: FileResult) {
        // Opens the system "create document" picker with the download's mime type and name as the
        // suggested title; the chosen Uri comes back under FILE_URI_REQUEST.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = fileResult.mime
            putExtra(Intent.EXTRA_TITLE, fileResult.name)
        }

        fileToWrite = fileResult.file
        startActivityForResult(intent, FILE_URI_REQUEST)
    }

    // Hides the bottom bar when scrolling down and shows it when scrolling up
    private val onScrollListener = View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        if (scrollY - 20 > oldScrollY) {
            hideNavView()
        } else if (scrollY + 20 < oldScrollY) {
            showNavView()
        }
    }

    private fun showNavView() {
        // The visibility check keeps repeated calls from restarting the slide animation.
        if (binding.bottomBar.visibility != View.VISIBLE) {
            binding.bottomBar.visibility = View.VISIBLE
            startNavAnim(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_to_top))
        }
    }

    private fun startNavAnim(animation: Animation) {
        with(animation) {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // The scroll listener is removed while the bar animates, so scroll events
                    // during the slide cannot toggle it again. onAnimationEnd puts it back.
                    binding.webViewMain.setOnScrollChangeListener(null)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.webViewMain.setOnScrollChangeListener(onScrollListener)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            binding.bottomBar.startAnimation(this)
        }
    }

    private fun hideNavView() {
        if (binding.bottomBar.visibility == View.VISIBLE) {
            // Visibility changes at once and the slide-out animation runs on top of that change.
            binding.bottomBar.visibility = View.GONE
            startNavAnim(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_to_bottom))
        }
    }

    private fun loadDefaultPage(defaultPage: String) {
        // Both the client's history and the WebView's history are cleared before the new page
        // loads.
        webViewClient.clearHistory()
        binding.webViewMain.clearHistory()
        currentUrl = defaultPage
        binding.webViewMain.loadUrl(defaultPage)
    }

    override fun onBackPressed(): Boolean {
        // Returns true when the WebView handled the press. False leaves the press to the host.
        return if (binding.webViewMain.canGoBack()) {
            binding.webViewMain.goBack()
            true
        } else {
            false
        }
    }

    companion object {
        /**
         * onActivityResult tells save-location results apart from chooser results by this code.
         */
        private const val FILE_URI_REQUEST = 43
    }
}
