package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * Body of MyApi.getAddressFromLatLng: {"inputData":{"latitude":..,"longitude":..}}.
 */
data class LatLngInputData(val inputData: LatLngInput)
