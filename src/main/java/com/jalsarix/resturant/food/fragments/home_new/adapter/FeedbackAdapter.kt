/*
 * Fills feedback cards from a list of entries. The data-binding variable carries the entry, while
 * the date label and star rating are set by hand from its string fields.
 */
package com.jalsarix.resturant.food.fragments.home_new.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.databinding.FeedbackDataItemBinding
import com.jalsarix.resturant.food.fragments.home_new.entity.Data

class FeedbackAdapter(private val context: Context, internal var list: ArrayList<Data>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderRec(LayoutInflater.from(context).inflate(R.layout.feedback_data_item, parent, false))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderRec -> holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private inner class ViewHolderRec(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: FeedbackDataItemBinding = DataBindingUtil.bind(itemView)!!
        fun bind(position: Int) {
            val data=list[position]
            binding.feedback=data
            // Keeps only the text before the first space, so "A B" shows "A", and a value with no
            // space is shown whole. A null date throws through the !!.
            val date=data.store_feedback_Date!!.split(" ")
            binding.feedbackDateTime.text=date[0]
            // The quantity string becomes the star count, so "4" gives 4.0 stars. Null or
            // non-numeric text throws.
            binding.rbQuantity.rating=data.store_feedback_Quantity!!.toFloat()

        }
    }

}
