/*
 * Lists pre-order slots as radio buttons built in code and keeps at most one of them marked. The
 * selection lives in each PreTime's isSelected flag. Those objects stay in the caller's list, so a
 * flag the caller changes shows on the next rebind. A click rewrites all the flags, redraws every
 * row and then reports the slot.
 */
package com.jalsarix.resturant.food.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The pre-order slots as single-choice rows; picking one clears the others and tells the
 * listener.
 */
class PreOrderTimeAdapter(
    private val context: Context,
    private val items: MutableList<PreTime>,
    private val listener: AdapterListener
) : RecyclerView.Adapter<PreOrderTimeAdapter.Holder>() {

    interface AdapterListener {
        fun onSelect(time: PreTime)
    }

    class Holder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    /**
     * Sets a vertical LinearLayoutManager only when the RecyclerView has none, so a manager set
     * elsewhere is kept.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        RadioButton(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // These paddings are raw pixels, not dp.
            setPadding(16, 24, 16, 24)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.button.text = "${item.day}  ${item.time}"
        // The checked state is taken from the model on each bind; otherwise a recycled button
        // would keep the check of its earlier row.
        holder.button.isChecked = item.isSelected
        holder.button.setOnClickListener {
            // Clears every slot before marking this one, so one flag is true; notifyDataSetChanged
            // then rebinds all rows to show it.
            items.forEach { it.isSelected = false }
            item.isSelected = true
            notifyDataSetChanged()
            listener.onSelect(item)
        }
    }

    override fun getItemCount() = items.size
}
