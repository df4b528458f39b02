/*
 * Groups a success holder carrying data and a data-free error class.
 */
package cz.welnorex.agrofinn.data.base

sealed class Response {
    class Success<DATA>(val data: DATA)
    class Error()
}
