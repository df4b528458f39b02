/*
 * Koin dependency graph for the app: repositories, the Retrofit portal API and the use cases are
 * singletons, while view models are factories, so every request builds a fresh instance. Each
 * get() resolves one constructor argument by type from the registered definitions when that object
 * is first created. Singles are built lazily, so the order of declarations does not matter.
 */
package cz.welnorex.agrofinn.di

import cz.welnorex.agrofinn.BuildConfig
import cz.welnorex.agrofinn.MainViewModel
import cz.welnorex.agrofinn.data.authorization.CheckUserStateUseCase
import cz.welnorex.agrofinn.data.authorization.LogoutUseCase
import cz.welnorex.agrofinn.data.authorization.RefreshUserIdUseCase
import cz.welnorex.agrofinn.data.authorization.SendNewFcmTokenUseCase
import cz.welnorex.agrofinn.data.base.api.AgrofinApi
import cz.welnorex.agrofinn.data.config.RemoteConfigRepository
import cz.welnorex.agrofinn.data.download.DownloadFileUseCase
import cz.welnorex.agrofinn.data.notifcation.NotificationRepository
import cz.welnorex.agrofinn.data.urls.GetAllowedUrlsUseCase
import cz.welnorex.agrofinn.ui.main.MainFragmentViewModel
import cz.welnorex.agrofinn.ui.settings.SettingsViewModel
import cz.welnorex.agrofinn.ui.splash.SplashViewModel
import cz.welnorex.agrofinn.ui.web.WebViewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * System property that points the portal API at another server, such as a stand-in on this machine.
 */
const val BASE_URL_PROPERTY = "portal.base_url"

val mainModule = module {

    single<RemoteConfigRepository> { RemoteConfigRepository() }
    single<NotificationRepository> { NotificationRepository(get(), get()) }
    single<AgrofinApi> {
        // The base URL is read once, on first resolution, and the system property overrides
        // BuildConfig.BASE_URL. Retrofit rejects a base URL whose path does not end in "/", so
        // such a value fails here.
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AgrofinApi::class.java)
    }

    //use cases
    single<LogoutUseCase> { LogoutUseCase(get()) }
    // Use cases are single instances shared by every view model that injects them.
    single<GetAllowedUrlsUseCase> { GetAllowedUrlsUseCase(get()) }
    single<SendNewFcmTokenUseCase> { SendNewFcmTokenUseCase(get()) }
    single<RefreshUserIdUseCase> { RefreshUserIdUseCase(get()) }
    single<CheckUserStateUseCase> { CheckUserStateUseCase(get()) }
    single<DownloadFileUseCase> { DownloadFileUseCase(get()) }

    //view models
    factory<MainViewModel> { MainViewModel() }
    // The count of get() calls must match the constructor, and each type must be registered, or
    // Koin fails at runtime.
    factory<MainFragmentViewModel> { MainFragmentViewModel(get(), get()) }
    factory<SplashViewModel> { SplashViewModel(get(), get(), get()) }
    factory<WebViewModel> { WebViewModel(get(), get(), get(), get(), get()) }
    factory<SettingsViewModel> { SettingsViewModel(get()) }
}
