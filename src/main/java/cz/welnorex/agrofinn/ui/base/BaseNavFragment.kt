/*
 * Adds a navigation listener taken from the host context on attach and cleared on detach, so
 * subclasses reach it only while attached.
 */
package cz.welnorex.agrofinn.ui.base

import android.content.Context
import cz.welnorex.agrofinn.ui.INavigationInteractionListener

open class BaseNavFragment : BaseFragment() {
    /**
     * Stays null when the host does not implement the interface.
     */
    protected var onNavigationInteractionListener: INavigationInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is INavigationInteractionListener) {
            onNavigationInteractionListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        onNavigationInteractionListener = null
    }
}
