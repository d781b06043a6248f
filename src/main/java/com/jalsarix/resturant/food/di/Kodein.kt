/*
 * Builds the dependency container that the whole app resolves from. Kodein.lazy defers this block
 * until the container is first used, and every binding is resolved by type from that one
 * container. Network objects and ViewModelProvider.Factory are singletons, created once and
 * shared. View models are providers, so each retrieval builds a new instance; keeping one per
 * screen falls to ViewModelProvider and the shared factory.
 */
package com.jalsarix.resturant.food.di

import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.App
import com.jalsarix.resturant.food.MainViewModel
import com.jalsarix.resturant.food.NewMainViewModel
import com.jalsarix.resturant.food.di.modules.AboutViewModelProvider
import com.jalsarix.resturant.food.di.modules.HelpViewModelProvider
import com.jalsarix.resturant.food.di.modules.InstructionViewModelProvider
import com.jalsarix.resturant.food.di.modules.MainViewModelProvider
import com.jalsarix.resturant.food.di.modules.NewMainViewModelProvider
import com.jalsarix.resturant.food.di.modules.NotificationViewModelProvider
import com.jalsarix.resturant.food.di.modules.QrScannerViewModelProvider
import com.jalsarix.resturant.food.di.modules.ReviewViewModelProvider
import com.jalsarix.resturant.food.di.modules.VerifyOtpViewModelProvider
import com.jalsarix.resturant.food.di.modules.WalletViewModelProvider
import com.jalsarix.resturant.food.di.modules.repoModule
import com.jalsarix.resturant.food.di.modules.viewModelModule
import com.jalsarix.resturant.food.fragments.about.AboutViewModel
import com.jalsarix.resturant.food.fragments.auth.otpverify.VerifyOtpViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.CheckOutOptionViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.InstructionViewModel
import com.jalsarix.resturant.food.fragments.help.HelpViewModel
import com.jalsarix.resturant.food.fragments.home.QrScannerViewModel
import com.jalsarix.resturant.food.fragments.home_new.HomeNewViewModel
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddUpdateAddressViewModel
import com.jalsarix.resturant.food.fragments.profile.notification.NotificationViewModel
import com.jalsarix.resturant.food.fragments.wallet.WalletViewModel
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.MyLoginApi
import com.jalsarix.resturant.food.network.NetworkConnectionInterceptor
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivityViewModel
import com.jalsarix.resturant.food.restrurentDetails.ReviewViewModel
import com.jalsarix.resturant.food.util.ViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * The app's container, built on first use (App creates it before onCreate): the Android bindings,
 * the network singletons, the repositories and view models, and ViewModelProvider.Factory, which
 * every screen asks for and which is the ViewModelFactory singleton of viewModelModule.
 * CartViewModel and LoginViewModel are bound in viewModelModule already.
 */
fun initKodein(app: App): Kodein = Kodein.lazy {
    import(androidXModule(app))

    // The interceptor is built once from the app, on first request. Every later request for it
    // returns that same object.
    bind<NetworkConnectionInterceptor>() with singleton { NetworkConnectionInterceptor(app) }
    // instance() resolves the constructor argument by its declared type. That type must be bound
    // here or in an imported module, or the first retrieval throws.
    bind<MyApi>() with singleton { MyApi(instance()) }
    bind<MyLoginApi>() with singleton { MyLoginApi(instance()) }

    import(repoModule)
    import(viewModelModule)
    // Exposes the ViewModelFactory singleton under the framework type, so both types yield one
    // shared object. ViewModelFactory must be bound by viewModelModule for this lookup to succeed.
    bind<ViewModelProvider.Factory>() with singleton { instance<ViewModelFactory>() }

    // These bindings take provider objects instead of lambdas, and each retrieval builds a fresh
    // view model.
    bind<MainViewModel>() with provider(MainViewModelProvider)
    bind<NewMainViewModel>() with provider(NewMainViewModelProvider)
    bind<AboutViewModel>() with provider(AboutViewModelProvider)
    bind<HelpViewModel>() with provider(HelpViewModelProvider)
    bind<InstructionViewModel>() with provider(InstructionViewModelProvider)
    bind<NotificationViewModel>() with provider(NotificationViewModelProvider)
    bind<QrScannerViewModel>() with provider(QrScannerViewModelProvider)
    bind<ReviewViewModel>() with provider(ReviewViewModelProvider)
    bind<VerifyOtpViewModel>() with provider(VerifyOtpViewModelProvider)
    bind<WalletViewModel>() with provider(WalletViewModelProvider)
    // Binding a type twice without permission to override fails when the container is built. A
    // view model that viewModelModule already binds therefore must not be added here.
    bind<RestaurantDetailActivityViewModel>() with provider { RestaurantDetailActivityViewModel(instance()) }
    bind<CheckOutOptionViewModel>() with provider { CheckOutOptionViewModel(instance()) }
    bind<AddUpdateAddressViewModel>() with provider { AddUpdateAddressViewModel(instance()) }
    bind<HomeNewViewModel>() with provider { HomeNewViewModel(instance()) }
}
