package com.jalsarix.resturant.food.fragments.profile.manageDetails

/**
 * MyApi and LoginRepository name the checkout details body from this package; it is the one
 * declared in fragments.checkoutoption.
 */
typealias UpdateDetailsRequest = com.jalsarix.resturant.food.fragments.checkoutoption.UpdateDetailsRequest
