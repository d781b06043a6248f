package com.jalsarix.resturant.food.fragments.profile.entity

import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon

/**
 * Reply of the "Profile" page content: the customer's reward coupons.
 */
data class PageContentResponse(
    var status: String = "",
    var msg: String = "",
    var pageContent: ProfilePageContent = ProfilePageContent()
)

/**
 * The page content of the profile page.
 */
data class ProfilePageContent(
    var customer: ProfilePageCustomer = ProfilePageCustomer()
)

/**
 * The customer part of the profile page: the coupons shown on the share-and-earn screen.
 */
data class ProfilePageCustomer(
    var common_coupon: ArrayList<CommonCustomerCoupon> = arrayListOf()
)
