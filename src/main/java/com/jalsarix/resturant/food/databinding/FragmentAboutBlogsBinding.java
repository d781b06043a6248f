/*
 * Holds the blog screen's views and its blogs variable. Setting blogs, or applyVariables, writes
 * the title as plain text and the content, parsed as HTML, into blogDesc. The nested noDataDisplay
 * wraps the view found by its id, so that binding's own fields are looked up within that sub-view.
 * The tags text, the read-more button and the toolbar are only looked up here.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.fragments.about.entity.aboutBlogs.AboutBlog;

/** Binding of fragment_about_blogs: one blog article; variable blogs fills its title and body. */
public class FragmentAboutBlogsBinding extends HandBinding {

    public final Toolbar toolbar;
    public final TextView blogTitle;
    public final TextView blogDesc;
    public final TextView tagsTxt;
    public final TextView readMoreBtn;
    public final LayoutNoDataBinding noDataDisplay;
    @Nullable
    protected AboutBlog mBlogs;

    public FragmentAboutBlogsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        blogTitle = root.findViewById(R.id.blogTitle);
        blogDesc = root.findViewById(R.id.blogDesc);
        tagsTxt = root.findViewById(R.id.tagsTxt);
        readMoreBtn = root.findViewById(R.id.readMoreBtn);
        noDataDisplay = new LayoutNoDataBinding(bindingComponent, root.findViewById(R.id.noDataDisplay));
    }

    public void setBlogs(@Nullable AboutBlog blogs) {
        mBlogs = blogs;
        applyBlogs();
    }

    @Nullable
    public AboutBlog getBlogs() {
        return mBlogs;
    }

    @Override
    protected void applyVariables() {
        applyBlogs();
    }

    private void applyBlogs() {
        AboutBlog blog = mBlogs;
        blogTitle.setText(blog == null ? null : blog.getBlog_Title());
        String body = blog == null ? null : blog.getBlog_Content();
        // Legacy mode separates block elements such as paragraphs with blank lines; a null body
        // clears the view instead of being parsed.
        blogDesc.setText(body == null ? null : HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
