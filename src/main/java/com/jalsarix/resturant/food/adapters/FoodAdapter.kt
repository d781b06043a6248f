/*
 * Renders the store menu as a RecyclerView of categories, and each row expands in place into its
 * sub-categories and products. Rows are rebuilt on every bind. Nested sub-categories are inflated
 * with the same row layout and bound recursively, and product views are inflated fresh. The
 * adapter only draws: expanding, adding and removing are handed to the FoodListener. The listener
 * receives this adapter and the top-level row position, and can call updateWithSubMenuData once a
 * category's child data is set. Basket quantities and the currency come from Util.
 */
package com.jalsarix.resturant.food.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.models.topLeveMenu.Category
import com.jalsarix.resturant.food.models.topLeveMenu.Product
import com.jalsarix.resturant.food.util.Util

/**
 * The store menu: one row per category; an expanded category lists its products (from
 * category_child) with add / remove buttons and the quantity already in the basket
 * (Util.basketproduct_map). Taps go back to the listener with the category's row position.
 */
class FoodAdapter(
    private val categories: ArrayList<Category>,
    private val listener: FoodListener
) : RecyclerView.Adapter<FoodAdapter.CategoryHolder>() {

    interface FoodListener {
        /** "yes" = delivery prices, otherwise collection prices. */
        val isDelivery: String
        fun onExpand(adapter: FoodAdapter, category: Category, position: Int)
        fun onAdd(adapter: FoodAdapter, product: Product, position: Int)
        fun onRemove(adapter: FoodAdapter, product: Product, position: Int)
    }

    /**
     * Also used for nested sub-category rows, which RecyclerView does not manage or recycle.
     */
    class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: View = view.findViewById(R.id.menu_category_header)
        val name: TextView = view.findViewById(R.id.menu_category_name)
        val arrow: TextView = view.findViewById(R.id.menu_category_arrow)
        val loading: View = view.findViewById(R.id.menu_category_loading)
        val empty: View = view.findViewById(R.id.menu_category_empty)
        val products: LinearLayout = view.findViewById(R.id.menu_products_container)
    }

    /** Opens the category at position now that its sub-menu is stored. */
    fun updateWithSubMenuData(position: Int) {
        // getOrNull leaves the list untouched when the position is out of range.
        categories.getOrNull(position)?.isExpanded = true
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item_food, parent, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) = bind(holder, categories[position], holder)

    /** Draws category into h; its sub-categories are drawn nested, their taps act on the top [row]. */
    private fun bind(h: CategoryHolder, category: Category, row: CategoryHolder) {
        val open = category.isExpanded
        val child = category.category_child
        h.name.text = category.inventory_product_Name
        h.arrow.text = if (open) "−" else "+"
        // row.adapterPosition is read at tap time, so a row that has moved reports its current
        // position. A row that is being removed reports NO_POSITION (-1).
        h.header.setOnClickListener { listener.onExpand(this, category, row.adapterPosition) }
        // An open category with no child data yet shows the loading view. Child data with neither
        // products nor sub-categories shows the empty view instead.
        h.loading.visibility = if (open && child == null) View.VISIBLE else View.GONE
        h.empty.visibility = if (open && child != null && child.products.isNullOrEmpty() && child.subcategories.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Cleared on every bind because holders are recycled; without this, views from another
        // category would stay.
        h.products.removeAllViews()
        h.products.visibility = if (open) View.VISIBLE else View.GONE
        // Sub-categories come before products. Each nested row is bound with the same top-level
        // row, so its taps report the top row's position.
        if (open) child?.subcategories?.forEach { h.products.addView(onCreateViewHolder(h.products, 0).also { s -> bind(s, it, row) }.itemView) }
        if (open) child?.products?.forEach { h.products.addView(productView(row, it)) }
    }

    private fun productView(holder: CategoryHolder, product: Product): View {
        // Inflated against the top row's container for layout parameters, without attaching; the
        // caller adds the view.
        val v = LayoutInflater.from(holder.itemView.context).inflate(R.layout.menu_item_product, holder.products, false)
        val price = if (listener.isDelivery == "yes") product.inventory_product_Delivery_Price else product.inventory_product_Collection_Price
        // The quantity already in the basket, or 0 when the product id has no entry. A value of 2,
        // for example, shows the quantity controls with "2".
        val qty = Util.basketproduct_map[product.inventory_product_Id] ?: 0
        val loading = product.add_to_cart_loading
        v.findViewById<TextView>(R.id.menu_product_name).text = product.inventory_product_Name
        v.findViewById<TextView>(R.id.menu_product_desc).apply {
            text = product.inventory_product_Description
            visibility = if (product.inventory_product_Description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Currency, then price, with no space between, so "£" and 4.50 give "£4.50". A missing
        // part prints as nothing.
        v.findViewById<TextView>(R.id.menu_product_price).text = "${Util.storedetails?.store_Currency ?: ""}${price ?: ""}"
        v.findViewById<View>(R.id.menu_product_veg).visibility = if (product.inventory_product_Veg == "1") View.VISIBLE else View.GONE
        // While an add is in progress only the loading view shows: the add button and the quantity
        // controls are both hidden.
        v.findViewById<View>(R.id.menu_product_loading).visibility = if (loading) View.VISIBLE else View.GONE
        v.findViewById<View>(R.id.menu_btn_add).apply {
            visibility = if (!loading && qty == 0) View.VISIBLE else View.GONE
            // Needs this@FoodAdapter because inside apply, this is the button. On the plus and
            // minus lines below, this is already the adapter.
            setOnClickListener { listener.onAdd(this@FoodAdapter, product, holder.adapterPosition) }
        }
        v.findViewById<View>(R.id.menu_qty_layout).visibility = if (!loading && qty > 0) View.VISIBLE else View.GONE
        v.findViewById<TextView>(R.id.menu_tv_qty).text = qty.toString()
        v.findViewById<View>(R.id.menu_btn_plus).setOnClickListener { listener.onAdd(this, product, holder.adapterPosition) }
        v.findViewById<View>(R.id.menu_btn_minus).setOnClickListener { listener.onRemove(this, product, holder.adapterPosition) }
        return v
    }
}
