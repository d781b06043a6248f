/*
 * A scroll listener that needs the LinearLayoutManager of the list it is attached to. Subclasses
 * report whether a load is running and whether the last page has arrived, and supply the load.
 * RecyclerView calls onScrolled both on scrolling and after a layout, so one check covers both
 * cases.
 */
package com.jalsarix.resturant.food.fragments.profile.managePastOrder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next batch once the last row is in view, unless a load is running or the last
 * batch has arrived. Also runs after each layout, so a list shorter than the screen keeps
 * loading until it is full or complete.
 */
abstract class PaginationListener(private val manager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val first = manager.findFirstVisibleItemPosition()
        // first >= 0 skips an empty list (no position). For example, first 10 with 6 children and
        // 16 items gives 16 >= 16, so the next batch is requested.
        if (!isLoading() && !isLastPage() && first >= 0 &&
            first + manager.childCount >= manager.itemCount
        ) loadMoreItems()
    }

    abstract fun loadMoreItems()

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean
}
