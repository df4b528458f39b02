/*
 * Builds the navigation action from the main screen to the web screen, putting the optional url
 * into the argument bundle under the key "url".
 */
package cz.welnorex.agrofinn.ui.main

import android.os.Bundle
import androidx.navigation.NavDirections
import cz.welnorex.agrofinn.R

class MainFragmentDirections private constructor() {
  private data class MainFragmentToWebFragment(
    val url: String? =
        " "
  ) : NavDirections {
    public override val actionId: Int = R.id.mainFragment_to_webFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null url is stored as it is, not replaced by the default.
        result.putString("url", this.url)
        return result
      }
  }

  companion object {
    public fun mainFragmentToWebFragment(url: String? = " "): NavDirections =
        MainFragmentToWebFragment(url)
  }
}
