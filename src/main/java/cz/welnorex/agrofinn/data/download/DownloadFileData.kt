/*
 * Downloaded file fields; DownloadFileUseCase decodes content as Base64.
 */
package cz.welnorex.agrofinn.data.download

data class DownloadFileData(
    val name: String?,
    val size: Long?,
    val mime: String?,
    val content: String?
)
