package com.jalsarix.resturant.food.models.basicdine

/** App settings sent with the basic data and kept in preferences under "SETTINGS". */
data class Settings(var messages: Messages = Messages())

/** Texts of the app; share_msg is the share-and-earn message. */
data class Messages(var share_msg: String? = null)
