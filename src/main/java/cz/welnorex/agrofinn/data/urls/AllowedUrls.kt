/*
 * Holds the list of allowed URL strings; the list itself may be null.
 */
package cz.welnorex.agrofinn.data.urls

data class AllowedUrls(val data: List<String>?)
