package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * Reply of MyApi.getAddressFromLatLng: the address found at the position.
 */
data class LatLngResponse(
    var status: String = "",
    var msg: String = "",
    var locationData: LocationData = LocationData()
)

/**
 * The address at a position, with the position as text.
 */
data class LocationData(
    var postcode: String = "",
    var street: String = "",
    var city: String = "",
    var latitude: String = "",
    var longitude: String = ""
)
