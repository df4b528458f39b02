/*
 * Carries the single optional url navigation argument for the web screen. It converts that
 * argument to and from a Bundle or SavedStateHandle under the key url.
 */
package cz.welnorex.agrofinn.ui.web

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Defaults to a single space when no value is given.
 */
data class WebFragmentArgs(
    val url: String? = " "
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("url", this.url)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else {
                __url = " "
            }
            return WebFragmentArgs(__url)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebFragmentArgs {
            val __url : String?
            if (savedStateHandle.contains("url")) {
                // Mirrors fromBundle, so both sources give the same result for the same stored
                // state.
                __url = savedStateHandle["url"]
            } else {
                __url = " "
            }
            return WebFragmentArgs(__url)
        }
    }
}
