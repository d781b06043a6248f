/*
 * Registers the app's screen view models and a shared ViewModelFactory in a Kodein module named
 * viewModelModule. The factory is a lazily created singleton that is handed the container's direct
 * accessor. Each view model is bound with a provider, so every retrieval builds a new object. Each
 * constructor argument is filled by instance(), which looks up a binding for the parameter's type
 * at retrieval time. The container that imports this module must therefore also hold those
 * bindings, or the lookup fails.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.dashboard.DashboardViewModel
import com.jalsarix.resturant.food.fragments.auth.login.LoginViewModel
import com.jalsarix.resturant.food.fragments.auth.otp.OtpViewModel
import com.jalsarix.resturant.food.fragments.auth.password.PasswordViewModel
import com.jalsarix.resturant.food.fragments.auth.signup.SignupViewModel
import com.jalsarix.resturant.food.fragments.auth.userDetails.UserDetailsViewModel
import com.jalsarix.resturant.food.fragments.cart.CartViewModel
import com.jalsarix.resturant.food.fragments.checkout.CheckoutViewModel
import com.jalsarix.resturant.food.fragments.home.HomeViewModel
import com.jalsarix.resturant.food.fragments.home.seeAll.SeeAllViewModel
import com.jalsarix.resturant.food.fragments.myOrders.MyOrdersViewModel
import com.jalsarix.resturant.food.fragments.profile.ProfileViewModel
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.CardViewModel
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookmarkViewModel
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UpdateDetailsViewModel
import com.jalsarix.resturant.food.fragments.profile.settings.SettingsViewModel
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.ShareEarnViewModel
import com.jalsarix.resturant.food.fragments.profile.updateOtp.UpdateDetailsOtpViewModel
import com.jalsarix.resturant.food.fragments.search.SearchViewModel
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderViewModel
import com.jalsarix.resturant.food.util.ViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * Kodein rejects a second binding for the same type unless overriding is allowed, so each view
 * model class appears here once. Adding a screen means adding one more bind block.
 */
val viewModelModule: Kodein.Module = Kodein.Module("viewModelModule") {

    bind<ViewModelFactory>() with singleton {
        // dkodein is the direct form of the container this module ends up in, and it gives the
        // factory synchronous access to that same container, including the bindings below.
        ViewModelFactory(dkodein)
    }

    bind<LoginViewModel>() with provider {
        // Because this is a provider, two lookups of LoginViewModel yield two separate objects.
        // Any state must be kept by whatever holds the returned instance.
        LoginViewModel(instance())
    }

    bind<SignupViewModel>() with provider {
        SignupViewModel(instance())
    }

    bind<OtpViewModel>() with provider {
        OtpViewModel(instance())
    }

    bind<PasswordViewModel>() with provider {
        PasswordViewModel(instance())
    }

    bind<UserDetailsViewModel>() with provider {
        UserDetailsViewModel(instance())
    }

    bind<DashboardViewModel>() with provider {
        DashboardViewModel(instance())
    }

    bind<CartViewModel>() with provider {
        CartViewModel(instance())
    }

    bind<MyOrdersViewModel>() with provider {
        MyOrdersViewModel(instance())
    }

    bind<UpdateDetailsViewModel>() with provider {
        UpdateDetailsViewModel(instance())
    }

    bind<BookmarkViewModel>() with provider {
        BookmarkViewModel(instance())
    }

    bind<CardViewModel>() with provider {
        CardViewModel(instance())
    }

    bind<SettingsViewModel>() with provider {
        SettingsViewModel(instance())
    }

    bind<ShareEarnViewModel>() with provider {
        ShareEarnViewModel(instance())
    }

    bind<UpdateDetailsOtpViewModel>() with provider {
        UpdateDetailsOtpViewModel(instance())
    }

    bind<TrackOrderViewModel>() with provider {
        TrackOrderViewModel(instance())
    }

    bind<HomeViewModel>() with provider {
        HomeViewModel(instance())
    }

    bind<SeeAllViewModel>() with provider {
        SeeAllViewModel(instance())
    }

    bind<SearchViewModel>() with provider {
        SearchViewModel(instance())
    }

    bind<ProfileViewModel>() with provider {
        ProfileViewModel(instance())
    }

    // Binding order does not matter here: providers run only when retrieved, so CheckoutViewModel
    // being last has no effect on resolution.
    bind<CheckoutViewModel>() with provider {
        CheckoutViewModel(instance())
    }


}
