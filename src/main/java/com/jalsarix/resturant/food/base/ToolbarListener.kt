/*
 * Callback contract AbstractFragment implements for primary, secondary and back actions.
 */
package com.jalsarix.resturant.food.base

interface ToolbarListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
    fun onBackPressed()
}
