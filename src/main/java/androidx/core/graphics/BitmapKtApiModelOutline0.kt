/*
 * Wraps single framework calls in static methods that Java callers can reach through the object:
 * building a JobWorkItem or ShortcutInfo.Builder, reading a dialog's back dispatcher, setting a
 * configuration's color mode and forwarding styleable attribute data. The methods share no state
 * and can be called in any order.
 */
package androidx.core.graphics

import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

object BitmapKtApiModelOutline0 {
    @JvmStatic
    fun createJobWorkItem(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun createShortcutInfoBuilder(
        context: Context,
        id: String,
    ): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, id)
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher {
        // Returns whatever dispatcher the dialog's property exposes, without creating or caching
        // one here.
        return componentDialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun noOp() {
        // no-op
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Changes the caller's Configuration in place, and the value is not checked here.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun saveStyleableAttributeData(
        coordinatorLayout: CoordinatorLayout,
        context: Context,
        attrs: IntArray,
        attributeSet: AttributeSet?,
        typedArray: TypedArray,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        // Passes every argument on unchanged and in the same order, including a null attributeSet.
        coordinatorLayout.saveAttributeDataForStyleable(
            context,
            attrs,
            attributeSet,
            typedArray,
            defStyleAttr,
            defStyleRes,
        )
    }
}
