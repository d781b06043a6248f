package com.jalsarix.resturant.food.fragments.profile.manageBookmarks

/**
 * Body of MyApi.updateBookmark: {"inputData":{"product_Id":".."}}.
 */
data class BookmarkInput(val inputData: BookMarkInputData)
