package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * A position to turn into an address.
 */
data class LatLngInput(val latitude: Double, val longitude: Double)
