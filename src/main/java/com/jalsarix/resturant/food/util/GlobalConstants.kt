/*
 * Holds one mutable process-wide flag, which is "0" again whenever the process starts.
 */
package com.jalsarix.resturant.food.util

/** App-wide flags. STORE_DISMISSIBLE is "1" once the store Close/Pre Order banner was dismissed. */
object GlobalConstants {
    var STORE_DISMISSIBLE = "0"
}
