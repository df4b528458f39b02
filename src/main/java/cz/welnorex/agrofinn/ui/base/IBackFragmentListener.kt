/*
 * Host callbacks for registering and releasing a back-press handler.
 */
package cz.welnorex.agrofinn.ui.base

interface IBackFragmentListener {

    fun onBackPressableAttach(onIBackPressable: IBackPressable)

    fun onBackPressableDetach()
}
