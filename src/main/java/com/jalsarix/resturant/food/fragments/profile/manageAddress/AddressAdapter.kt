/*
 * Binds the customer's addresses into rows of account_item_address. Position 0 is always drawn as
 * the "add new" row, whatever address it holds, so the screen must put a placeholder first. Every
 * other row shows a label and a joined address line, and passes taps on edit, delete and
 * deliver-here to AdapterListener with the bound address. The deliver-here button appears only
 * when isFromCheckout is true.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerAddress

/**
 * The customer's addresses. The first row (the blank address the screen puts first) offers a new
 * address; the others can be edited, deleted and, from checkout, chosen for delivery.
 */
class AddressAdapter(
    private val context: Context,
    private val items: ArrayList<CommonCustomerAddress>,
    private val isFromCheckout: Boolean,
    private val listener: AdapterListener
) : RecyclerView.Adapter<AddressAdapter.AddressHolder>() {

    /**
     * Callbacks receive the address object bound to the tapped row. onNew receives the placeholder
     * at position 0.
     */
    interface AdapterListener {
        fun onEdit(commonCustomerAddress: CommonCustomerAddress)
        fun onNew(commonCustomerAddress: CommonCustomerAddress)
        fun onDelete(commonCustomerAddress: CommonCustomerAddress)
        fun onDeliveryHere(commonCustomerAddress: CommonCustomerAddress)
    }

    /**
     * Looks up every child view once per inflated row, and the adapter reuses these holders across
     * positions.
     */
    class AddressHolder(view: View) : RecyclerView.ViewHolder(view) {
        val addNew: TextView = view.findViewById(R.id.tvAddressAddNew)
        val details: View = view.findViewById(R.id.llAddressDetails)
        val label: TextView = view.findViewById(R.id.tvAddressLabel)
        val text: TextView = view.findViewById(R.id.tvAddressText)
        val edit: View = view.findViewById(R.id.tvAddressEdit)
        val delete: View = view.findViewById(R.id.tvAddressDelete)
        val deliverHere: View = view.findViewById(R.id.tvAddressDeliverHere)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder =
        AddressHolder(LayoutInflater.from(context).inflate(R.layout.account_item_address, parent, false))

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        val address = items[position]
        // The row type comes from the position alone, so an empty list shows no rows at all, not
        // even "add new".
        val isNew = position == 0
        // Both visibilities are set on every bind because holders are recycled, and a reused row
        // must not keep the other row type's views.
        holder.addNew.visibility = if (isNew) View.VISIBLE else View.GONE
        holder.details.visibility = if (isNew) View.GONE else View.VISIBLE
        if (isNew) {
            holder.addNew.setOnClickListener { listener.onNew(address) }
            // The new-address row stops here, so its edit, delete and deliver-here views keep no
            // listeners from this bind.
            return
        }
        holder.label.text = address.common_customer_address_Label.ifEmpty { "Address" }
        // Blank parts are dropped before joining. For example, "12", "", "Leeds" and "LS1 1AA"
        // give "12, Leeds, LS1 1AA".
        holder.text.text = listOf(
            address.common_customer_address_Line_1,
            address.common_customer_address_Line_2,
            address.common_customer_address_City,
            address.common_customer_address_Postcode
        ).filter { it.isNotBlank() }.joinToString(", ")
        // Set on every bind, so a recycled holder never carries the button over from another
        // state.
        holder.deliverHere.visibility = if (isFromCheckout) View.VISIBLE else View.GONE
        holder.edit.setOnClickListener { listener.onEdit(address) }
        holder.delete.setOnClickListener { listener.onDelete(address) }
        holder.deliverHere.setOnClickListener { listener.onDeliveryHere(address) }
    }

    override fun getItemCount(): Int = items.size
}
