/*
 * Callback used when a product cell is clicked.
 */
package com.jalsarix.resturant.food

import com.jalsarix.resturant.food.models.basicdata.MProducts

interface MultiTakeawayClickListener {
    fun onCellClickListener(mProduct: MProducts)
}
