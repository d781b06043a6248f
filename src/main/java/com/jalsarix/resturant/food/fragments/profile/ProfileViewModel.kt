/*
 * Holds the account screen's state and the preference-backed actions behind it. The customer
 * LiveData is filled from the stored "user_info" object and emptied on logout.
 * rememberVisitedStore keeps the JSON list "BOOKMARKED_STORE" ordered most-recent-first, using ids
 * from PreferenceUtility and store details from PreferenceUtilityRem.
 */
package com.jalsarix.resturant.food.fragments.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.profile.entity.BookmarkStore
import com.jalsarix.resturant.food.fragments.profile.entity.BookmarkStoreConfig
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

/**
 * Account screen model: the stored customer, the list of visited stores the bookmarks screen
 * reads, and logging out.
 */
class ProfileViewModel(private val repository: ProfileRepository) : ViewModel() {

    val customer = MutableLiveData<Customer?>()

    fun loadCustomer() {
        // The safe cast yields null when nothing is stored or the stored object is not a Customer,
        // and the fragment then treats the user as signed out.
        customer.value = PreferenceUtility.getObject("user_info", Customer::class.java) as? Customer
    }

    /**
     * Puts the current store (product_id, SSIP, STORE_NAME, LOGO) at the head of the JSON list
     * "BOOKMARKED_STORE", and always leaves a valid list there for the bookmarks screen.
     */
    fun rememberVisitedStore() {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<BookmarkStore>>() {}.type
        // Gson returns null for an empty string, and a malformed value throws. Both cases fall
        // back to an empty list, so the value written back is always a valid JSON array.
        val stores: ArrayList<BookmarkStore> = try {
            gson.fromJson<ArrayList<BookmarkStore>>(PreferenceUtility.getString("BOOKMARKED_STORE", ""), type)
        } catch (e: Exception) {
            null
        } ?: arrayListOf()
        // A product_id that is not a whole number, such as "12a", becomes null, and the list is
        // then saved unchanged.
        val productId = PreferenceUtility.getString("product_id")?.toIntOrNull()
        val ssip = PreferenceUtilityRem.getString("SSIP")
        if (productId != null && !ssip.isNullOrEmpty()) {
            // Removing before inserting keeps each store once. For example, with stored ids [7, 3]
            // and current id 3, the list becomes [3, 7].
            stores.removeAll { it.product_Id == productId }
            stores.add(
                0, BookmarkStore(
                    productId,
                    PreferenceUtilityRem.getString("STORE_NAME"),
                    PreferenceUtilityRem.getString("LOGO"),
                    BookmarkStoreConfig(ssip)
                )
            )
        }
        PreferenceUtility.saveString("BOOKMARKED_STORE", gson.toJson(stores))
    }

    /**
     * Only the flag and the LiveData are cleared here. The stored "user_info" object is left in
     * preferences.
     */
    fun logout() {
        PreferenceUtility.saveBoolean("is_loggedin", false)
        customer.value = null
    }
}
