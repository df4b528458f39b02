package cz.welnorex.agrofinn.di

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

/**
 * Each get() is resolved by its parameter type when the instance is first created, so every type
 * must have a definition in a loaded module, or Koin throws at that point rather than at startup.
 */
val mainModule = module {

    // single creates one shared instance on first request and reuses it for every later injection.
    single<RemoteConfigRepository> { RemoteConfigRepository(get(), get()) }
    single<NotificationRepository> { NotificationRepository(get(), get()) }
    single<AgrofinApi> { AgrofinApi(get(), get()) }

    //use cases
    single<LogoutUseCase> { LogoutUseCase(get(), get()) }
    single<GetAllowedUrlsUseCase> { GetAllowedUrlsUseCase(get(), get()) }
    single<SendNewFcmTokenUseCase> { SendNewFcmTokenUseCase(get(), get()) }
    single<RefreshUserIdUseCase> { RefreshUserIdUseCase(get(), get()) }
    single<CheckUserStateUseCase> { CheckUserStateUseCase(get(), get()) }
    single<DownloadFileUseCase> { DownloadFileUseCase(get(), get()) }

    //view models
    factory<MainViewModel> { MainViewModel(get(), get()) }
    factory<MainFragmentViewModel> { MainFragmentViewModel(get(), get()) }
    factory<SplashViewModel> { SplashViewModel(get(), get()) }
    factory<WebViewModel> { WebViewModel(get(), get()) }
    factory<SettingsViewModel> { SettingsViewModel(get(), get()) }
}
