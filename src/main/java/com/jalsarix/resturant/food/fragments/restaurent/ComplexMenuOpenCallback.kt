/*
 * Handles a tap on a product that has a complex menu. It stores the adapter, product, id and row
 * in shared holders and picks the delivery or collection price. It then gives the view model the
 * product's details and starts loading its complex menu. Finally it shows a bottom sheet whose
 * close callback reads those holders.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import com.jalsarix.resturant.food.adapters.FoodAdapter
import com.jalsarix.resturant.food.bottomsheet.ComplexMenuDialogFragment
import com.jalsarix.resturant.food.models.topLeveMenu.Product

import kotlin.jvm.internal.Ref

class ComplexMenuOpenCallback(private val inventoryProductIdCmplx: Ref.ObjectRef<Int?>,
                              private val adapterCmplx: Ref.ObjectRef<FoodAdapter?>,
                              private val menufoodCmplx: Ref.ObjectRef<Product?>,
                              private val posCmplx: Ref.ObjectRef<Int?>,
                              private val restaurantDetail: RestaurantDetailNew
) : (FoodAdapter, Product, Int) -> Unit {
    override fun invoke(adapter: FoodAdapter, menufood: Product, i: Int) {
        inventoryProductIdCmplx.element=menufood.inventory_product_Id
        adapterCmplx.element=adapter
        menufoodCmplx.element=menufood
        posCmplx.element=i

        // Only the exact string "yes" selects the delivery price. Any other value, null included,
        // selects the collection price.
        val productPrice = if (restaurantDetail.isDelivery == "yes") menufood.inventory_product_Delivery_Price else menufood.inventory_product_Collection_Price


        restaurantDetail.viewModel.setComplexFragBundle(menufood.inventory_product_Id, productPrice, menufood.inventory_product_Name, menufood.inventory_product_Description)




        restaurantDetail.viewModel.makeapicall_complexmenu(menufood.inventory_product_Id)

        val bottomSheet = ComplexMenuDialogFragment.newInstance(menufood.inventory_product_Id, productPrice, menufood.inventory_product_Name, menufood.inventory_product_Description, restaurantDetail.isDelivery)
        bottomSheet.onCloseComplexMenu= ComplexMenuCloseCallback(
                menufoodCmplx,
                adapterCmplx, i, restaurantDetail,
                inventoryProductIdCmplx, posCmplx, menufood, adapter
        )

        // When the fragment has no activity, the sheet is not shown, but the menu request above
        // has already been sent.
        restaurantDetail.activity?.supportFragmentManager?.let { bottomSheet.show(it, "ComplexMenuDialogFragment") }



    }

}
