// Stand-in for the Firebase Cloud Messaging client, which gets its push tokens from Google's
// servers through Google Play services (lacking here). The token is made once per install and kept
// in the app's shared preferences.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    val token: Task<String>
        @Synchronized get() {
            val prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        private val INSTANCE = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = INSTANCE
    }
}

/** The service that the messaging client tells of a new token. */
open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
