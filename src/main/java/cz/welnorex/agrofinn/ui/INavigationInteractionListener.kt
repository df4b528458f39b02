/*
 * Host callbacks for navigation requests, by generated directions or destination id.
 */
package cz.welnorex.agrofinn.ui

import androidx.annotation.IdRes
import androidx.navigation.NavDirections

interface INavigationInteractionListener {
    fun onDestinationRequested(navDirections: NavDirections)

    fun onDestinationRequested(@IdRes navId: Int)
}
