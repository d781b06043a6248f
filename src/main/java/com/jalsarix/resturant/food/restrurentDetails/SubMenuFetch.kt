/*
 * Fetches one category's sub menu, filters its products and stores the result on the category so
 * the adapter can redraw that row. Products are kept when getCondition passes for the veg toggle
 * and the delivery flag. A NoInternetException creates a NoNetworkDialog whose retry calls
 * makeapicall_submenu with the same arguments. Other exceptions, including a null menu, are
 * printed and logged, and nothing is attached.
 */
package com.jalsarix.resturant.food.restrurentDetails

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

internal   suspend fun RestaurantDetailActivityViewModel.fetchSubMenu(category: Category, ssip:String, isdelivery:String, adapter: FoodAdapter, pos: Int) {

    try {
                val menu = repo.getSubMenu(category.inventory_product_Id, ssip)
                val cartconfig = Gson().fromJson(PreferenceUtilityRem.getString("CART_CONFIG"), CartConfig::class.java)
                // If isdelivery is empty, the stored cart type decides: "Collection" gives "no"
                // and any other type gives "yes". A non-empty isdelivery is used as it is.
                val mIsDelivery=  if(isdelivery.isEmpty()) if(cartconfig.pos_basket_Delivery_Type=="Collection")"no"
                else "yes" else isdelivery

                val cat = menu!!.allSubmenu?.category
                val prod = menu.allSubmenu?.products?.filter {
                    getCondition(
                        it,
                        mIsVeg.value == true,
                        mIsDelivery
                    )
                } as? ArrayList<Product>
                category.category_child = Products(cat, prod)

                // The adapter is notified on the main thread, and only the row at pos is
                // refreshed.
                withContext(Dispatchers.Main) {
                    adapter.notifyItemChanged(pos)
                }
    }catch(e: NoInternetException) {
        withContext(Dispatchers.Main) {
            // Offers a retry of the sub menu request
            object : NoNetworkDialog(context) {
                override fun onTryAgain() {
                    makeapicall_submenu(adapter, category, pos, ssip, isdelivery)
                }
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
        log("exception",e.message.toString())
    }
}
