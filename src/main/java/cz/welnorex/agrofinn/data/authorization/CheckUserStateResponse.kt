/*
 * Shape of the user-state response; both data and signedIn may be null.
 */
package cz.welnorex.agrofinn.data.authorization

data class CheckUserStateResponse(
    val data: UserStateData?
) {
    data class UserStateData(
        val signedIn: Boolean?
    )
}
