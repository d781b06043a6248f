/*
 * Builds the new home page as a RecyclerView with a header at position 0 and one row per Dataview
 * after it, so every section's index is its position minus one. All section rows share one layout
 * that holds both a ViewPager2 and a nested list. Binding shows one of the two by the section's
 * type and installs a new child adapter. Slider rows advance on their own through a Runnable
 * posted to one main-thread Handler, and each holder keeps its Runnable so a rebind can cancel it.
 * destroy() clears every pending advance at once.
 */
package com.jalsarix.resturant.food.fragments.home_new.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.home_new.HomeFragmentNewDirections
import com.jalsarix.resturant.food.fragments.home_new.entity.Dataview
import com.squareup.picasso.Picasso

/**
 * The home page: a header with the store logo (and "Book a table" when table_book is "1"), then
 * one row per dataview, by dataview_Type: "slider" → auto-advancing pager of
 * HomeSliderImageAdapter, "offer" → horizontal BestOfferAdapter, "feedback" → horizontal
 * FeedbackAdapter, anything else ("info") → RestroInfoAdapter list. destroy() stops the sliders.
 */
class HomeNewAdapter(
    private val activity: FragmentActivity,
    private val dataview: ArrayList<Dataview>,
    private val logo: String,
    private val listener: HomeCategoryListener,
    private val table_book: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One Handler is shared by every slider row, so destroy() can cancel them all in one call.
     */
    private val handler = Handler(Looper.getMainLooper())

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.home_header_logo)
        val bookTable: Button = view.findViewById(R.id.home_header_book_table)
    }

    private class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.home_section_title)
        val pager: ViewPager2 = view.findViewById(R.id.home_section_pager)
        val list: RecyclerView = view.findViewById(R.id.home_section_list)
        /**
         * Kept per holder so a recycled holder can stop its old slider; without this, two
         * Runnables would advance the same pager.
         */
        var autoScroll: Runnable? = null
    }

    /**
     * One extra row for the header.
     */
    override fun getItemCount() = dataview.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return HEADER
        // The type is lowercased and matched by substring, with null read as empty. For example,
        // "Home_Slider" contains "slide" and becomes SLIDER, and "Reviews" becomes FEEDBACK. The
        // first match wins, so a type containing both "slide" and "offer" is a slider.
        val type = dataview[position - 1].dataview_Type.orEmpty().lowercase()
        return when {
            "slide" in type -> SLIDER
            "offer" in type -> OFFER
            "feedback" in type || "review" in type -> FEEDBACK
            else -> INFO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == HEADER) HeaderHolder(inflater.inflate(R.layout.home_item_home_header, parent, false))
        else SectionHolder(inflater.inflate(R.layout.home_item_home_section, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            // A blank logo hides the image and skips the load.
            holder.logo.visibility = if (logo.isBlank()) View.GONE else View.VISIBLE
            if (logo.isNotBlank()) Picasso.get().load(logo).placeholder(R.drawable.blue_placeholder).into(holder.logo)
            holder.bookTable.visibility = if (table_book == "1") View.VISIBLE else View.GONE
            holder.bookTable.setOnClickListener {
                // The NavController is found from the clicked view.
                Navigation.findNavController(it).navigate(HomeFragmentNewDirections.bookTable())
            }
            return
        }
        val section = holder as SectionHolder
        val item = dataview[position - 1]
        // A section with null data binds as empty.
        val data = item.data ?: ArrayList()
        section.title.text = item.dataview_Title
        section.title.visibility = if (item.dataview_Title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Any earlier auto-advance is cancelled first, since the recycled holder may have shown a
        // slider before.
        section.autoScroll?.let { handler.removeCallbacks(it) }
        val type = getItemViewType(position)
        section.pager.visibility = if (type == SLIDER) View.VISIBLE else View.GONE
        section.list.visibility = if (type == SLIDER) View.GONE else View.VISIBLE
        when (type) {
            SLIDER -> {
                section.pager.adapter = HomeSliderImageAdapter(activity, data, listener)
                // One slide or none gets no auto-advance, which also keeps the modulo below from
                // dividing by zero.
                if (data.size > 1) {
                    val next = object : Runnable {
                        override fun run() {
                            // Wraps around: with 3 slides the pages go 0→1→2→0. The Runnable posts
                            // itself again every SLIDE_DELAY, which is 4 seconds.
                            section.pager.setCurrentItem((section.pager.currentItem + 1) % data.size, true)
                            handler.postDelayed(this, SLIDE_DELAY)
                        }
                    }
                    section.autoScroll = next
                    handler.postDelayed(next, SLIDE_DELAY)
                }
            }
            // Offers and feedback scroll horizontally; info sections are vertical lists.
            OFFER -> section.list.show(BestOfferAdapter(activity, data, listener), true)
            FEEDBACK -> section.list.show(FeedbackAdapter(activity, data), true)
            else -> section.list.show(RestroInfoAdapter(activity, data), false)
        }
    }

    /**
     * A new LayoutManager is set on every bind, so a recycled list takes the orientation of its
     * new section.
     */
    private fun RecyclerView.show(adapter: RecyclerView.Adapter<*>, horizontal: Boolean) {
        layoutManager = LinearLayoutManager(
            activity, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false
        )
        this.adapter = adapter
    }

    /** Stops every slider's auto-advance. */
    fun destroy() {
        // A null token removes every callback and message on the handler, so all sliders stop.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * The view types returned by getItemViewType; SLIDE_DELAY is in milliseconds.
         */
        private const val HEADER = 0
        private const val SLIDER = 1
        private const val OFFER = 2
        private const val FEEDBACK = 3
        private const val INFO = 4
        private const val SLIDE_DELAY = 4000L
    }
}
