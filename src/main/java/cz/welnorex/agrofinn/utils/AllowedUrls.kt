package cz.welnorex.agrofinn.utils

/**
 * Process-wide mutable list: every caller shares it and may add or clear entries.
 */
object AllowedUrls{
    val urls : MutableList<String> = mutableListOf()
}
