/*
 * Holds a pending deep-link URL across activity recreation.
 */
package cz.welnorex.agrofinn

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    var pendingUrlIntent: String? = null
}
