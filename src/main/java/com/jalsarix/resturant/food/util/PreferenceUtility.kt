package com.jalsarix.resturant.food.util

/**
 * User and device settings kept across stores: is_loggedin, user_info (Customer), user_config
 * (Config), product_id, UUID, REFERRED_BY, rate/share counters and flags.
 */
object PreferenceUtility : PreferenceStore("preference_utility")
