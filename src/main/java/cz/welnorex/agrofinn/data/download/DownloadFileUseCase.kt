/*
 * Downloads a user's file through the API, decodes its Base64 content and writes it into the given
 * parent directory. It returns the file with its reported name and MIME type. A missing response
 * or data, a path outside the parent, or a decode or write failure each yields Result.Error. After
 * a decode or write failure, the created file is deleted.
 */
package cz.welnorex.agrofinn.data.download

import android.util.Base64
import android.util.Log

import cz.welnorex.agrofinn.data.Result
import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.base.usecase.UseCase
import cz.welnorex.agrofinn.utils.safeApiCallToObject

import java.io.File
import java.io.FileOutputStream

class DownloadFileUseCase(
    private val api: AgrofinApi
) : UseCase<DownloadFileUseCase.DownloadFileParams, Result<FileResult>>() {

    data class DownloadFileParams(
        val userId: String,
        val token: String,
        val parentFile: File
    )

    override suspend fun execute(params: DownloadFileParams): Result<FileResult> {
        val result = safeApiCallToObject { api.downloadFile(params.userId, params.token) }
        val data = result?.data
        return if (data != null) {
            var file = File(params.parentFile, data.name ?: "tmp")
            if (file.exists()) {
                var index = 1
                while (file.exists()) {
                    // Name collisions get a counter prefix. If report.pdf is taken, it tries
                    // (1)report.pdf, then (2)report.pdf. With a null name and tmp taken, it tries
                    // (1)(1)agrofin_file_download.
                    file = File(params.parentFile, "(${index})${data.name ?: "(${index})agrofin_file_download"}")
                    index++
                }
            }
            // Canonical paths resolve .. segments, so a server-supplied name like ../x or sub/x is
            // rejected before anything is created.
            if (!isDirectChildOf(params.parentFile, file)) {
                return Result.Error()
            }
            file.createNewFile()
            FileOutputStream(file).use {
                try {
                    // A decode or write failure is logged, the file deleted and an error returned.
                    val bytes = Base64.decode(data.content, Base64.DEFAULT)
                    it.write(bytes)
                } catch (e: Throwable) {
                    Log.d("fileWriteTest", e.toString())
                    file.delete()
                    return Result.Error()
                }
            }
            Result.Success(
                FileResult(data.name, data.mime, file)
            )
        } else Result.Error()
    }

    private fun isDirectChildOf(parent: File, file: File): Boolean =
        file.canonicalFile.parentFile == parent.canonicalFile
}
