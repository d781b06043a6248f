/*
 * Runs when the complex-menu sheet closes and receives the chosen complex products. If the product
 * in the shared holder is flagged isPlus, it marks that product loading, redraws its row and asks
 * the view model to insert it with the chosen items. Otherwise it marks the directly captured
 * product loading and asks for it to be removed.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import com.jalsarix.resturant.food.adapters.FoodAdapter
import com.jalsarix.resturant.food.models.complexmenu.ComplexProduct
import com.jalsarix.resturant.food.models.topLeveMenu.Product

import kotlin.jvm.internal.Ref

/**
 * ComplexMenuOpenCallback fills these Ref holders before the sheet opens. Each holder is read with
 * !!, so an unset one throws here.
 */
class ComplexMenuCloseCallback(private val menufoodCmplx: Ref.ObjectRef<Product?>,
                               private val adapterCmplx: Ref.ObjectRef<FoodAdapter?>,
                               private val position: Int,
                               private val restaurantDetail: RestaurantDetailNew,
                               private val inventoryProductIdCmplx: Ref.ObjectRef<Int?>,
                               private val posCmplx: Ref.ObjectRef<Int?>,
                               private val menufood: Product,
                               private val adapter: FoodAdapter
) : (ArrayList<ComplexProduct>) -> Unit {


    override fun invoke(it: ArrayList<ComplexProduct>) {
        if (menufoodCmplx.element!!.isPlus) {
            menufoodCmplx.element!!.add_to_cart_loading = true
            // The row is redrawn before the request so that the loading state shows at once.
            adapterCmplx.element!!.notifyItemChanged(position)
            restaurantDetail.viewModel.makeapicall_insertComplexProduct(
                    menufoodCmplx.element!!, adapterCmplx.element!!,
                    inventoryProductIdCmplx.element!!,
                    it, posCmplx.element!!
            )

        } else {
            menufood.add_to_cart_loading = true
            adapter.notifyItemChanged(position)
            restaurantDetail.viewModel.makeapicall_removeOnlyProduct(menufood, adapter, position)

        }
    }

}
