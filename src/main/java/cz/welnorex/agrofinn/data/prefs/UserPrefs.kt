/*
 * Persists the current user id, which stays null until set.
 */
package cz.welnorex.agrofinn.data.prefs

import com.chibatching.kotpref.KotprefModel

object UserPrefs : KotprefModel() {

    var userId: String? by nullableStringPref(null)

}
