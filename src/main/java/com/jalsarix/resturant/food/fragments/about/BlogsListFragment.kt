/*
 * Shows a list of blog categories fetched through AboutViewModel and opens a category's details
 * when one is tapped. On attach it tells the host activity the about section is showing and starts
 * a shimmer placeholder. On view creation it requests the categories once and observes the
 * LiveData result. A successful response with categories fills a vertical RecyclerView, whose
 * adapter reports taps back through onCellClickListener, which then navigates with the category
 * slug and name. An empty result shows a no-data layout, and a failed or null response shows a
 * toast.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentBlogsListBinding
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.about.adapter.BlogsCategoryAdapter
import com.jalsarix.resturant.food.fragments.about.adapter.BlogsCategoryListener
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs.Category
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class BlogsListFragment :AbstractFragment(), KodeinAware,BlogsCategoryListener {
    override val binding: FragmentBlogsListBinding by BindFragment<FragmentBlogsListBinding>(R.layout.fragment_blogs_list)
    override val kodein: Kodein by kodein()
    /**
     * Bound to the fragment lifecycle in onAttach, so subscriptions added to it end with the
     * fragment.
     */
    private val autoDisposable = AutoDisposable()
    /**
     * Lazy, so it is first built in onAttach once a host exists, using the factory supplied by
     * Kodein.
     */
    private val viewModel: AboutViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(AboutViewModel::class.java)
    }

    /**
     * Starts empty and is replaced by the fetched categories, so a view recreated while the list
     * holds items skips the request.
     */
    private var blogsCategoryList: ArrayList<Category> = ArrayList()
    private lateinit var blogCategoryAdapter: BlogsCategoryAdapter
    lateinit var whichFragment: WhichFragment
    lateinit var ssip: String


    override fun onAttach(context: Context) {
        super.onAttach(context)
        println("onAttach")
        // The cast throws ClassCastException if the host activity is not a NewMainActivity.
        whichFragment = requireActivity() as NewMainActivity
        autoDisposable.bindTo(lifecycle)
        whichFragment.onFragment(NewMainActivity.ID_ABOUT)
        viewModel.context = requireContext()
        // The shimmer keeps running until a successful response arrives.
        binding.shimmerViewContainer.startShimmer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("blogsCategoryList ${blogsCategoryList.size}")

        // This local value shadows the ssip field and is what the request receives.
        val ssip = PreferenceUtilityRem.getString("SSIP")
        PreferenceUtility.getBoolean("is_loggedin")

        // Categories are loaded only when none have been fetched yet
        if (blogsCategoryList.size == 0) {
            viewModel.makeApiCallPageContentBlogs(ssip)

            // Observing with viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.pageContentBlogs.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    if (it.status == "success") {
                        binding.shimmerViewContainer.stopShimmer()
                        binding.shimmerViewContainer.visibility = View.GONE

                        // A missing categories list, or one that is not an ArrayList, becomes an
                        // empty list, which leads to the no-data layout.
                        blogsCategoryList = it.pageContent?.blogs?.categories as? ArrayList<Category> ?: arrayListOf()
                        if (blogsCategoryList.size > 0) {
                            val verticalLayoutManager = LinearLayoutManager(requireContext())
                            binding.blogCatList.layoutManager = verticalLayoutManager
                            blogCategoryAdapter =
                                BlogsCategoryAdapter(this.blogsCategoryList, this@BlogsListFragment)
                            binding.blogCatList.adapter = blogCategoryAdapter
                        } else {
                            binding.noDataDisplay.layoutNoData.visibility = View.VISIBLE
                        }
                    } else {
                        // On a non-success status the shimmer stays visible and the server's msg
                        // is shown.
                        Toast.makeText(requireContext(), it.msg, Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(requireContext(), "Server Side Error!", Toast.LENGTH_LONG).show()
                }
            })
        }

        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    override fun onCellClickListener(category: Category) {
        val bundle = Bundle()
        bundle.putString("data", category.blog_category_Slug)
        bundle.putString("blog_title", category.blog_category_Name)
        // The view is null after it has been destroyed, and in that case no navigation happens.
        view?.let { Navigation.findNavController(it).navigate(R.id.blogDetails, bundle) }
    }


}
