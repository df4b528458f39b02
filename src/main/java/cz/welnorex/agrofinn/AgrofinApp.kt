/*
 * Initializes Kotpref preferences with the application context, then starts Koin with mainModule,
 * so both are ready before any activity is created.
 */
package cz.welnorex.agrofinn

import android.app.Application
import com.chibatching.kotpref.Kotpref
import cz.welnorex.agrofinn.di.mainModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AgrofinApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Kotpref.init(this)

        startKoin {
            androidContext(this@AgrofinApp)
            modules(mainModule)
        }
    }
}
