// Stand-in for the Firebase Remote Config client, which gets its values from Google's servers
// through Google Play services (lacking here). fetchAndActivate reads key=value lines (Java
// properties) from the file or URL that the system property "firebase.remote_config.source" names;
// with no source, or one that can't be read, its task fails as an offline fetch does.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** True when the fetched values were new and are now active, false when they were active already. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = try {
            fetch()
        } catch (e: IOException) {
            return Tasks.forException(e)
        }
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    @Synchronized
    fun getValue(key: String) = FirebaseRemoteConfigValue(active[key].orEmpty())

    private fun fetch(): Map<String, String> {
        val source = System.getProperty(SOURCE_PROPERTY) ?: throw IOException("No remote config source")
        val properties = Properties()
        (if (source.contains("://")) URL(source).openStream() else File(source).inputStream()).use {
            properties.load(it)
        }
        return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    companion object {
        const val SOURCE_PROPERTY = "firebase.remote_config.source"
        private val INSTANCE = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = INSTANCE
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
