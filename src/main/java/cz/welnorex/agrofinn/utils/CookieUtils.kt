/*
 * Pulls the user-id value out of the WebView cookies stored for a URL, or returns null when none
 * carries it.
 */
package cz.welnorex.agrofinn.utils

import android.webkit.CookieManager

object CookieUtils {
    fun getUserId(url: String) : String? {
        val cookie: String? = CookieManager.getInstance().getCookie(url)
        val cookies: List<String>? = cookie?.split(";")
        var userId : String? = null
        cookies?.map {
            if (it.contains("user-id")) {
                // Keeps the text between the first and second '=' of the segment, and a later
                // matching segment overwrites an earlier one.
                userId = it.split("=")[1]
            }
        }
        return userId
    }
}
