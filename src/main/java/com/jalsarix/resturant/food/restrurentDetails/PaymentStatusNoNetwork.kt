/*
 * Builds a no-network dialog whose retry calls paymentStatus again with the same three ids.
 */
package com.jalsarix.resturant.food.restrurentDetails

import com.jalsarix.resturant.food.dialog.NoNetworkDialog

internal  fun RestaurantDetailActivityViewModel.paymentStatusNoNetwork(id1: String, id2: String, id3: String): NoNetworkDialog {
    return object : NoNetworkDialog(context) {
        override fun onTryAgain() {
            paymentStatus(id1, id2, id3)
        }
    }
}
