/*
 * Shows the blog entries for one category inside the About section. On attach it tells the host
 * activity that About is the active section, ties the disposables to the lifecycle, gives the view
 * model a context and starts the shimmer placeholder. Once the view exists, it reads the stored
 * "SSIP" string and the "data" and "blog_title" arguments, then asks the view model to load that
 * category. It observes the view model's page-content LiveData and swaps the shimmer for either
 * the blog list or a no-blogs message. The toolbar's back arrow calls navigateBack.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentBlogsDetailsBinding
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.about.adapter.BlogsDetailAdapter
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail.Blog
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class BlogsDetailsFragment : AbstractFragment() , KodeinAware {
    override val binding: FragmentBlogsDetailsBinding by BindFragment<FragmentBlogsDetailsBinding>(R.layout.fragment_blogs_details)
    override val kodein by kodein()
    lateinit var ssip:String
    lateinit var whichFragment: WhichFragment
    private val autoDisposable = AutoDisposable()
    /**
     * Lazy, so the view model is first built in onAttach, using the factory that Kodein supplies.
     */
    private val viewModel: AboutViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(
            AboutViewModel::class.java
        )
    }

    private lateinit var  blogDetailAdapter : BlogsDetailAdapter

    private var blogsList = ArrayList<Blog>()

    private var category: String? = ""
    private var title: String? = ""
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a NewMainActivity, or this cast throws a ClassCastException.
        whichFragment = requireActivity() as NewMainActivity
        autoDisposable.bindTo(lifecycle)
        whichFragment.onFragment(NewMainActivity.ID_ABOUT)
        viewModel.setContext(requireContext())
        binding.shimmerViewContainer.startShimmer()


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val savedSsip = PreferenceUtilityRem.getString("SSIP")
        PreferenceUtility.getBoolean("is_loggedin")


        // A missing "data" argument leaves category null, which orEmpty turns into an empty string
        // for the request.
        category = arguments?.getString("data")
        title = arguments?.getString("blog_title")

        viewModel.makeApiCallPageContentBlogDetail(savedSsip, category.orEmpty(), 0)

        // Without a non-empty "blog_title", the toolbar keeps the title set by its layout.
        if(!title.isNullOrEmpty()){
            binding.toolbar.title = title
        }

        // The observer is registered only while this fragment instance holds no blogs, which is
        // before any successful response has filled blogsList.
        if (blogsList.size == 0){
            viewModel.pageContentBlogsDetail.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    // Any status other than "success" shows the server's msg in a toast, and the
                    // shimmer keeps running.
                    if (it.status == "success") {

                        binding.shimmerViewContainer.stopShimmer()
                        binding.shimmerViewContainer.visibility = View.GONE

                        // This replaces the field with the response's list, so the runtime type of
                        // blogs must be ArrayList for the cast to work.
                        blogsList = it.blogs as ArrayList<Blog>

                        if (blogsList.isEmpty()){

                            binding.noBlogsTxt.visibility = View.VISIBLE
                            binding.blogsDetailList.visibility = View.GONE


                        }else{

                            // A new layout manager and adapter are built on each successful
                            // emission.
                            val layoutManager = LinearLayoutManager(requireContext())
                            binding.blogsDetailList.layoutManager = layoutManager
                            blogDetailAdapter = BlogsDetailAdapter(blogsList)
                            binding.blogsDetailList.adapter = blogDetailAdapter

                            binding.noBlogsTxt.visibility = View.GONE
                            binding.blogsDetailList.visibility = View.VISIBLE


                        }


                    } else {
                        Toast.makeText(
                            requireContext(),
                            it.msg, Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // A null emission is treated as a server failure and shows a fixed message.
                    Toast.makeText(
                        requireContext(),
                        "Server Side Error!", Toast.LENGTH_LONG
                    ).show()
                }
            })
        }


        binding.toolbar.setNavigationOnClickListener { navigateBack() }

    }
}
