/*
 * Response envelope pairing an optional status code with optional file data.
 */
package cz.welnorex.agrofinn.data.download

data class DownloadFileResult(
    val statusCode: Int?,
    val data: DownloadFileData?
)
