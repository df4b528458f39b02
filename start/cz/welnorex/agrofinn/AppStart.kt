// The app's start on this machine (see README): Robolectric hosts the app as Android would, with the
// stand-in portal server on a free local port and the stand-in remote config read from
// stubs/portal/remote-config.properties. It prints what the screen shows and asserts nothing.
package cz.welnorex.agrofinn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cz.welnorex.agrofinn.di.BASE_URL_PROPERTY
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import portal.PortalServer
import java.nio.file.Path
import kotlin.system.exitProcess

private const val URL_PROPERTY = "start.url"

/** Starts the app; an argument that is not blank becomes the launch intent's `url` extra. */
fun main(args: Array<String>) {
    val portal = startStandIns()
    args.firstOrNull()?.takeIf { it.isNotBlank() }?.let { System.setProperty(URL_PROPERTY, it) }
    val result = JUnitCore().run(AppStart::class.java)
    result.failures.forEach { println(it.trace) }
    portal.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Starts the stand-in portal server on [port] (0: a free one) and points the app's settings at the stand-ins. */
fun startStandIns(port: Int = 0): PortalServer {
    val portal = PortalServer.start(port, Path.of("stubs/portal/data"))
    System.setProperty(BASE_URL_PROPERTY, portal.url())
    System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, "stubs/portal/remote-config.properties")
    return portal
}

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val controller = launch(System.getProperty(URL_PROPERTY))
        runUntilIdle()
        print(describeScreen(controller.get()))
    }
}

/** Creates and resumes the manifest's launcher activity, as a tap on the app's icon does. */
fun launch(url: String? = null): ActivityController<AppCompatActivity> {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    url?.let { intent.putExtra("url", it) }
    @Suppress("UNCHECKED_CAST")
    val activity = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
    return Robolectric.buildActivity(activity, intent).setup()
}

/** Runs the main looper until [done] holds or [timeoutMillis] pass; says whether [done] holds. */
fun runUntil(timeoutMillis: Long = 10_000, done: () -> Boolean): Boolean {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        looper.idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** Runs the main looper until it has had nothing to do for [quietMillis]. */
fun runUntilIdle(quietMillis: Long = 2_000) {
    val looper = shadowOf(Looper.getMainLooper())
    var quietSince = System.currentTimeMillis()
    runUntil(30_000) {
        if (!looper.isIdle) quietSince = System.currentTimeMillis()
        System.currentTimeMillis() - quietSince > quietMillis
    }
}

/** The action bar's title, the visible texts and buttons, and each shown dialog's. */
fun describeScreen(activity: Activity): String = buildString {
    val bar = (activity as? AppCompatActivity)?.supportActionBar
    appendLine("Action bar: " + if (bar?.isShowing == true) bar.title else "(hidden)")
    describe(activity.findViewById<View>(android.R.id.content)!!)
    ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
        appendLine("Dialog:")
        describe(dialog.window!!.decorView)
    }
}

private fun StringBuilder.describe(view: View) {
    if (view.visibility != View.VISIBLE) return
    when (view) {
        is WebView -> appendLine("  [web page] ${view.url}")
        is CompoundButton -> appendLine("  [switch ${if (view.isChecked) "on" else "off"}] ${view.text}")
        is Button -> appendLine("  [button] ${view.text}")
        is ImageButton -> appendLine("  [button] ${view.contentDescription}")
        is TextView -> if (view.text.isNotEmpty()) appendLine("  ${view.text}")
        is ViewGroup -> for (i in 0 until view.childCount) describe(view.getChildAt(i))
    }
}
