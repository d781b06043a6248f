/*
 * Holds the order-status reply: the five step states, the positions of the store and of the
 * delivery address, and two optional JSON texts about the rider. Every nested object and
 * coordinate has a non-null default, so a reply that leaves them out still gives empty values and
 * "PENDING" steps. Only the store name, basket key and the two rider texts can be null.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus

/**
 * Reply of api/order/status. [liveStatus] and [riderDetails], when present, are JSON texts
 * (a LiveTrackData and a RiderDetails object) with the latest rider news.
 */
data class OrderStatusResponse(
    var status: String = "",
    var msg: String = "",
    var orderStatus: OrderStatus = OrderStatus(),
    var storedetails: OrderStoreDetails = OrderStoreDetails(),
    var basket: OrderBasket = OrderBasket(),
    var liveStatus: String? = null,
    var riderDetails: String? = null
)

/** Each step is "DONE", "LIVE" or "PENDING". */
data class OrderStatus(
    var received: String = "PENDING",
    var prepared: String = "PENDING",
    var accepted: String = "PENDING",
    var pickedup: String = "PENDING",
    var delivered: String = "PENDING"
)

/**
 * The coordinates are kept as strings and stay empty when the reply leaves them out.
 */
data class OrderStoreDetails(
    var store_Name: String? = null,
    var store_Latitude: String = "",
    var store_Longitude: String = ""
)

/** The order's delivery address position. */
data class OrderBasket(
    var pos_basket_Key: String? = null,
    var pos_basket_Customer_Billing_Latitude: String = "",
    var pos_basket_Customer_Billing_Longitude: String = ""
)
