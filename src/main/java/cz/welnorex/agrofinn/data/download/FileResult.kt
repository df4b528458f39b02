/*
 * Pairs a file on disk with an optional name and MIME type.
 */
package cz.welnorex.agrofinn.data.download

import java.io.File

data class FileResult(val name: String?, val mime: String?, val file: File)
