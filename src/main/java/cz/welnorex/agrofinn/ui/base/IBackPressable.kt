/*
 * Back-press handler contract whose Boolean result callers interpret.
 */
package cz.welnorex.agrofinn.ui.base

interface IBackPressable {
    fun onBackPressed(): Boolean
}
