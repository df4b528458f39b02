/*
 * Persisted notification settings: enabled defaults to false, and the permission prompt flag
 * defaults to true.
 */
package cz.welnorex.agrofinn.data.prefs

import com.chibatching.kotpref.KotprefModel

object NotficationPrefs : KotprefModel() {

    var notificationsEnabled: Boolean by booleanPref(false)

    var shouldAskForPermission: Boolean by booleanPref(true)

}
