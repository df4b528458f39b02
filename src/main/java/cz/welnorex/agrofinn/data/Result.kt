/*
 * Sealed outcome type: Success carries data, and Error carries no details.
 */
package cz.welnorex.agrofinn.data

sealed class Result<T> {
    class Success<T>(val data: T) : Result<T>()
    class Error<T> : Result<T>()
}
