/*
 * Binds article summaries from a fixed list and navigates on tap through the NavController found
 * from the tapped row, so the list must sit inside a navigation host.
 */
package com.jalsarix.resturant.food.fragments.about.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail.Blog
import com.squareup.picasso.Picasso

/**
 * Article summaries (image, title, date, summary); a tap opens the article (action aboutBlogs,
 * argument "data" = its slug).
 */
class BlogsDetailAdapter(private val list: ArrayList<Blog>) : RecyclerView.Adapter<BlogsDetailAdapter.Holder>() {

    /**
     * Looks the four views up once per row view so binding does not search the layout again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.home_blog_image)
        val title: TextView = view.findViewById(R.id.home_blog_title)
        val date: TextView = view.findViewById(R.id.home_blog_date)
        val summary: TextView = view.findViewById(R.id.home_blog_summary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_item_blog, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val blog = list[position]
        holder.title.text = blog.blog_Title
        holder.date.text = blog.blog_Date
        // The summary is HTML; a null summary shows as empty text.
        holder.summary.text = HtmlCompat.fromHtml(blog.blog_Short_Content.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Set on every bind because rows are reused: a row that hid its image must show it again
        // when rebound to an article that has one.
        holder.image.visibility = if (blog.blog_Image.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!blog.blog_Image.isNullOrBlank())
            Picasso.get().load(blog.blog_Image).placeholder(R.drawable.blue_placeholder).into(holder.image)
        holder.itemView.setOnClickListener {
            // The slug travels as the "data" string argument of the aboutBlogs destination; a null
            // slug is put as null.
            Navigation.findNavController(it).navigate(R.id.aboutBlogs, Bundle().apply { putString("data", blog.blog_Slug) })
        }
    }

    override fun getItemCount() = list.size
}
