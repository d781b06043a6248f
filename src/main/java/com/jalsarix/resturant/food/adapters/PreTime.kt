/*
 * Holds one pre-order slot; isSelected is declared outside the constructor, so it is left out of
 * equals, hashCode, toString and copy.
 */
package com.jalsarix.resturant.food.adapters

/**
 * One pre-order slot: [value] is the timestamp sent as the dispatch time, [day] and [time] its
 * two labels. [isSelected] marks the slot the customer picked.
 */
data class PreTime(
    val value: String,
    val day: String,
    val time: String
) {
    var isSelected: Boolean = false
}
