package cz.welnorex.agrofinn.utils

import android.net.Uri

/**
 * Process-wide mutable list: every caller shares it and may add or clear entries.
 */
object AllowedUrls{
    val urls : MutableList<String> = mutableListOf()

    /**
     * True if the url's host is [allowUrl]'s host or one of its subdomains; the rest of the url is
     * not matched, so an allowed host in a foreign page's query does not count. Leading dots are
     * trimmed, so ".example.com" acts like "example.com". An empty host matches nothing.
     */
    fun isAllowedHost(url: String, allowUrl: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val allowedHost = Uri.parse(if (allowUrl.contains("://")) allowUrl else "https://$allowUrl").host?.trimStart('.')
        return !allowedHost.isNullOrEmpty() &&
            (host.equals(allowedHost, ignoreCase = true) || host.endsWith(".$allowedHost", ignoreCase = true))
    }
}
