/*
 * Lists blog categories by name from a fixed list and passes the whole tapped Category to the
 * listener.
 */
package com.jalsarix.resturant.food.fragments.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs.Category

/** One row per blog category (its name); a tap goes to the listener. */
class BlogsCategoryAdapter(
    private val list: ArrayList<Category>,
    private val listener: BlogsCategoryListener
) : RecyclerView.Adapter<BlogsCategoryAdapter.Holder>() {

    /**
     * The row layout's root must itself be a TextView; the cast in onCreateViewHolder fails
     * otherwise.
     */
    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.home_item_blog_category, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = list[position]
        holder.name.text = category.blog_category_Name
        /**
         * The listener is set on every bind, so a recycled row reports the category now bound to
         * it.
         */
        holder.itemView.setOnClickListener { listener.onCellClickListener(category) }
    }

    override fun getItemCount() = list.size
}
