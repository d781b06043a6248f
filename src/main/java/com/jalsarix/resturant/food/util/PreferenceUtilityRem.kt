/*
 * Narrows the one-argument getString to a non-null String so callers need no null checks; the
 * two-argument overload keeps its own default.
 */
package com.jalsarix.resturant.food.util

/**
 * Settings of the current store: SSIP, CART_CONFIG (JSON), SETTINGS, LOGO, STORE_NAME, TABLE_BOOK.
 * getString never returns null: a missing key reads as "" (callers treat null and "" alike).
 */
object PreferenceUtilityRem : PreferenceStore("preference_utility_rem") {
    override fun getString(key: String): String = super.getString(key) ?: ""
}
