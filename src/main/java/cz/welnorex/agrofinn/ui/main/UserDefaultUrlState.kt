/*
 * Loading or retrieved outcome of the sign-in check, with its URL.
 */
package cz.welnorex.agrofinn.ui.main

sealed class UserDefaultUrlState {
  object UserStateLoading: UserDefaultUrlState()

  data class UserStateRetrieved(val isLoggedIn: Boolean, val url: String): UserDefaultUrlState()
}
