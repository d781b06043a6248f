/*
 * Reply model with the ssip nested inside config; either level may be null, so readers must check
 * both.
 */
package com.jalsarix.resturant.food.util

/** Reply of findStoreSsipFromDeeplinkingId: the store's ssip in config. */
data class StoreFromDeepLinkingResp(
    var status: String = "",
    var msg: String = "",
    var config: StoreConfig? = null
) {
    data class StoreConfig(var ssip: String? = null)
}
