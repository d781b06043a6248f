package com.jalsarix.resturant.food.restrurentDetails

import com.jalsarix.resturant.food.dialog.NoNetworkDialog

internal  fun RestaurantDetailActivityViewModel.paymentStatusNoNetwork(intentData: String, backroid: String, id: String): NoNetworkDialog {
    // Retrying reruns paymentStatus with the same arguments; the caller decides when to show it.
    val noNetworkDialog = object : NoNetworkDialog(context) {
        override fun onTryAgain() {
            paymentStatus(intentData, backroid, id)
        }
    }
    return noNetworkDialog
}
