/*
 * Calls the Koin-provided use cases and helpers directly, without screens. It checks how
 * RefreshUserIdUseCase keeps the portal and UserPrefs in step, how CookieUtils reads the user id,
 * and how DownloadFileUseCase names files and refuses names that leave their folder.
 */
package cz.welnorex.agrofinn

import android.webkit.CookieManager
import cz.welnorex.agrofinn.data.Result
import cz.welnorex.agrofinn.data.authorization.RefreshUserIdUseCase
import cz.welnorex.agrofinn.data.authorization.RefreshUserIdUseCase.RefreshUserIdParams
import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.download.DownloadFileData
import cz.welnorex.agrofinn.data.download.DownloadFileResult
import cz.welnorex.agrofinn.data.download.DownloadFileUseCase
import cz.welnorex.agrofinn.data.download.DownloadFileUseCase.DownloadFileParams
import cz.welnorex.agrofinn.data.download.FileResult
import cz.welnorex.agrofinn.data.prefs.UserPrefs
import cz.welnorex.agrofinn.utils.CookieUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import retrofit2.Response
import java.io.File

class RulesTest : AppTestBase() {
    /**
     * Fetches T from Koin's global context, which is filled when the test application starts.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Test
    fun refreshedUserIdFollowsWhatThePortalAccepted() = runBlocking {
        val refresh = get<RefreshUserIdUseCase>()
        // Arguments go by position. A first id of u1 with a null second registers u1 with t1. The
        // same pair with a new token replaces t1 with t2, leaving one entry.
        refresh.execute(RefreshUserIdParams("u1", null, "t1", "install"))
        refresh.execute(RefreshUserIdParams("u1", "u1", "t2", "install"))
        assertEquals(mapOf("u1" to "t2"), portal!!.users)
        assertEquals("u1", UserPrefs.userId)

        // A null first argument removes the second's user from the portal and clears the stored
        // id.
        refresh.execute(RefreshUserIdParams(null, "u1", null, "install"))
        assertTrue(portal!!.users.isEmpty())
        assertNull(UserPrefs.userId)

        UserPrefs.userId = "u1"
        portalDown()
        // With the portal stopped and not restarted, the refresh fails, so the stored id stays u1
        // and is not replaced by u2.
        refresh.execute(RefreshUserIdParams("u2", "u1", "t3", "install"))
        assertEquals("u1", UserPrefs.userId)
    }

    @Test
    fun userIdIsTheValueOfTheUserIdCookie() {
        // No cookie gives null. Of two cookies set on the URL, only the user-id one is read.
        assertNull(CookieUtils.getUserId("https://portal.example/"))
        CookieManager.getInstance().setCookie("https://portal.example/", "session=abc")
        CookieManager.getInstance().setCookie("https://portal.example/", "user-id=u7")
        assertEquals("u7", CookieUtils.getUserId("https://portal.example/"))
    }

    @Test
    fun downloadsTakeAFreeNameInsideTheirFolderOnly() = runBlocking {
        val folder = app.filesDir
        val download = get<DownloadFileUseCase>()
        val first = download.execute(DownloadFileParams("u1", "report.txt", folder)) as Result.Success<FileResult>
        val second = download.execute(DownloadFileParams("u1", "report.txt", folder)) as Result.Success<FileResult>
        assertEquals(File(folder, "report.txt"), first.data.file)
        // A taken name gets a "(1)" prefix, and both files hold the same content.
        assertEquals(File(folder, "(1)report.txt"), second.data.file)
        assertEquals(first.data.file.readText(), second.data.file.readText())

        // Delegates every AgrofinApi call to the real one from Koin except downloadFile. That call
        // answers with a name holding a parent-directory step.
        val escaping = DownloadFileUseCase(object : AgrofinApi by get<AgrofinApi>() {
            override suspend fun downloadFile(userId: String, fileId: String) =
                Response.success(DownloadFileResult(200, DownloadFileData("../escaped.txt", 1, "text/plain", "QQ==")))
        })
        assertTrue(escaping.execute(DownloadFileParams("u1", "x", folder)) is Result.Error)
        // The use case must return an error, and nothing may be written one level above the
        // folder.
        assertTrue(!File(folder.parentFile, "escaped.txt").exists())
    }
}
