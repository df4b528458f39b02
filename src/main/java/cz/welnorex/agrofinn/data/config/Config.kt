/*
 * Holds the sign-in and main URLs read from remote configuration.
 */
package cz.welnorex.agrofinn.data.config

data class Config(
    val signInUrl: String,
    val mainUrl: String
)
