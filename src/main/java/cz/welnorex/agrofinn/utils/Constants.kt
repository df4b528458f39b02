/*
 * Holds app-wide constants for authentication, the API address, deep-link arguments and file
 * picking.
 */
package cz.welnorex.agrofinn.utils

const val BASIC_AUTH_USERNAME = ""
const val BASIC_AUTH_PWD = ""

const val BASE_URL = "https://www.portal.example/api/v1/"

const val DEEP_LINK_URL_ARG = "url"

const val REQUEST_SELECT_FILE = 100
