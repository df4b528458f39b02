package cz.welnorex.agrofinn.utils

import android.content.Context
import java.util.UUID

object SecureUtils {
    private const val PREFS_NAME = "secure_utils"
    private const val INSTALL_ID_KEY = "install_id"

    /**
     * A random id made on the first call after installation and kept in private preferences, so
     * every later call returns the same value.
     */
    @Synchronized
    fun getInstallId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(INSTALL_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(INSTALL_ID_KEY, it).apply() }
    }
}
