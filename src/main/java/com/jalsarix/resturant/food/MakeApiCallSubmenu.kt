/*
 * Loads a category's submenu from the repository and keeps only the products that pass
 * getCondition for the current veg filter and delivery type. The kept products are stored with the
 * subcategories on the category, and then the adapter refreshes that row on the main thread. A
 * lost connection shows a retry dialog, and other errors are only logged.
 */
package com.jalsarix.resturant.food

import com.google.gson.Gson
import com.jalsarix.resturant.food.adapters.FoodAdapter
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.models.inserProductResponse.CartConfig
import com.jalsarix.resturant.food.models.topLeveMenu.Category
import com.jalsarix.resturant.food.models.topLeveMenu.Product
import com.jalsarix.resturant.food.models.topLeveMenu.Products
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewMainViewModel.makeApiCallSubmenu(
    category: Category,
    ssip: String,
    isDelivery: String,
    adapter: FoodAdapter,
    position: Int
) {
    try {
        val data = repo.getSubMenu(
            category.inventory_product_Id,
            ssip
        )

        // The cart config is stored as JSON under CART_CONFIG and parsed on every call, but its
        // delivery type is read only when isDelivery is empty.
        val cartConfig = PreferenceUtilityRem.getString("CART_CONFIG")
        val cartConfigData = Gson().fromJson(cartConfig, CartConfig::class.java)

        // Without an explicit choice, fall back to the basket's configured delivery type
        val deliveryType = if (isDelivery.isEmpty()) {
            // A basket type of "Collection" gives "no" and any other value gives "yes", while a
            // non-empty isDelivery such as "no" passes through unchanged.
            if (cartConfigData.pos_basket_Delivery_Type == "Collection") {
                "no"
            } else {
                "yes"
            }
        } else {
            isDelivery
        }


        val children = ArrayList<Product>()
        val subCategories = data.allSubmenu.category
        data.allSubmenu.products.forEach { childFoodItem ->
            if (getCondition(childFoodItem, mIsVeg.value == true, deliveryType)) {
                children.add(childFoodItem)
            }
        }
        // Subcategories are kept unfiltered, and this assignment must come before the adapter call
        // so that updateWithSubMenuData(position) sees the new children.
        category.category_child = Products(subCategories, children)

        withContext(Dispatchers.Main) {
            adapter.updateWithSubMenuData(position)
        }
    } catch (e: NoInternetException) {
        withContext(Dispatchers.Main) {
            object : NoNetworkDialog(this@makeApiCallSubmenu.context) {
                override fun onTryAgain() {
                    // Retry repeats the request with the same arguments through
                    // makeapicall_submenu.
                    makeapicall_submenu(category, ssip, isDelivery, adapter, position)
                }
            }
        }
    } catch (exp: Exception) {
        exp.printStackTrace()
        log("exception", exp.message.toString())
    }
}
