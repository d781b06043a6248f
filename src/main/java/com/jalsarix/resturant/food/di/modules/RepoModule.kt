/*
 * Registers the app's repository classes with Kodein so other code can obtain them by type. Each
 * binding is a provider, so every retrieval builds a fresh repository rather than sharing one.
 * Constructor arguments are looked up in the same container when the provider runs, so the API
 * bindings must come from a module imported alongside this one.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.MainRepository
import com.jalsarix.resturant.food.fragments.about.AboutRepository
import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository
import com.jalsarix.resturant.food.fragments.cart.CartRepository
import com.jalsarix.resturant.food.fragments.checkoutoption.CheckOutOptionRepository
import com.jalsarix.resturant.food.fragments.checkoutoption.InstructionRepository
import com.jalsarix.resturant.food.fragments.home.HomeRepository
import com.jalsarix.resturant.food.fragments.home_new.HomeNewRepository
import com.jalsarix.resturant.food.fragments.profile.ProfileRepository
import com.jalsarix.resturant.food.fragments.profile.manageAddress.AddressRepository
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.CardRepository
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookmarkRepository
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UserDetailsRepository
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.PastOrderRepository
import com.jalsarix.resturant.food.fragments.profile.settings.SettingsRepository
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.ShareEarnRepository
import com.jalsarix.resturant.food.fragments.search.SearchRepository
import com.jalsarix.resturant.food.fragments.wallet.WalletRepository
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.MyLoginApi
import com.jalsarix.resturant.food.repository.RestaurantDetailRepo
import com.jalsarix.resturant.food.restrurentDetails.ReviewsRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * bind() takes its bound type from the provider's return type, so each repository class is bound
 * once here; binding the same class twice in one container fails unless overriding is allowed.
 */
val repoModule = Kodein.Module("repoModule") {
    // The explicit type arguments choose between the two API bindings; if either is missing, the
    // lookup fails when this repository is first retrieved, not when the module is imported.
    bind() from provider { LoginRepository(instance<MyLoginApi>(), instance<MyApi>()) }
    // A bare instance() resolves by the type the constructor parameter expects, which the compiler
    // infers.
    bind() from provider { CheckOutOptionRepository(instance()) }
    bind() from provider { AddressRepository(instance()) }
    bind() from provider { ProfileRepository(instance()) }
    bind() from provider { PastOrderRepository(instance()) }
    bind() from provider { UserDetailsRepository(instance()) }
    bind() from provider { BookmarkRepository(instance()) }
    bind() from provider { CardRepository(instance()) }
    bind() from provider { RestaurantDetailRepo(instance()) }
    bind() from provider { SettingsRepository(instance()) }
    bind() from provider { ShareEarnRepository(instance()) }
    bind() from provider { HomeRepository(instance()) }
    bind() from provider { SearchRepository(instance()) }
    bind() from provider { CartRepository(instance()) }
    // Like the login repository, this one needs both API bindings and fails the same way if either
    // is missing.
    bind() from provider { MainRepository(instance<MyLoginApi>(), instance<MyApi>()) }
    bind() from provider { ReviewsRepository(instance()) }
    bind() from provider { InstructionRepository(instance()) }
    bind() from provider { WalletRepository(instance()) }
    bind() from provider { AboutRepository(instance()) }
    bind() from provider { HomeNewRepository(instance()) }
}
