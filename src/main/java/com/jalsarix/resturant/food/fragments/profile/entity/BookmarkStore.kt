package com.jalsarix.resturant.food.fragments.profile.entity

/**
 * A store the customer has visited, kept in the preference "BOOKMARKED_STORE" (a JSON list); the
 * bookmarks screen shows those whose product_Id is in the customer's bookmarks.
 */
data class BookmarkStore(
    var product_Id: Int = 0,
    var store_Name: String? = null,
    var store_Logo: String? = null,
    var store_Config: BookmarkStoreConfig = BookmarkStoreConfig()
)

/**
 * The store's address on the backend (ssip), used to open it.
 */
data class BookmarkStoreConfig(
    var ssip: String? = null
)
