/*
 * Shows the details of one blog post, picked by a slug passed in the fragment arguments. onAttach
 * takes the host activity as a WhichFragment, reports the about screen and gives the view model a
 * context. onViewCreated then starts the request with the stored SSIP value and the slug. It
 * observes the view model's aboutBlogs result to fill the binding and tag text, or to show an
 * error toast and the no-data layout.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentAboutBlogsBinding
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class AboutBlogsFragment : AbstractFragment() , KodeinAware{
    override val binding: FragmentAboutBlogsBinding by BindFragment(R.layout.fragment_about_blogs)
    override val kodein by kodein()

    private val autoDisposable = AutoDisposable()
    /**
     * Built on first access, which happens in onAttach, using the factory taken from the Kodein
     * container.
     */
    private val viewModel : AboutViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(AboutViewModel::class.java)
    }
    private var slug : String? = ""

    lateinit var whichFragment: WhichFragment
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not NewMainActivity.
        whichFragment = requireActivity() as NewMainActivity
        // Binds autoDisposable to the fragment lifecycle.
        autoDisposable.bindTo(lifecycle)
        whichFragment.onFragment(NewMainActivity.ID_ABOUT)
        viewModel.setContext(requireContext())
    }

    lateinit var ssip : String
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val storedSsip = PreferenceUtilityRem.getString("SSIP")

        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }

        // The slug is read under the key "data"; if it is missing or empty, no request is made and
        // no observer is added, so the bound views are never filled.
        slug = arguments?.getString("data")
        if(slug != null && slug!!.isNotEmpty()){
            log("Data: ", slug!!)
            viewModel.makeApiCallAboutBlog(storedSsip, slug!!)
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; a null
            // result shows a generic server error toast.
            viewModel.aboutBlogs.observe(viewLifecycleOwner, Observer { data ->
                if (data != null) {
                    // Only the status "success" binds the blog; any other status shows the
                    // returned message and the no-data layout.
                    if (data.status == "success") {
                        binding.setBlogs(data.blog)
                        if (data.blog?.blog_Tags.isNullOrEmpty().not()) {
                            data.blog?.blog_Tags?.let {
                                // Each emission writes the tags anew, separated by commas.
                                binding.readMoreBtn.text = ""
                                for (i in it.indices) {
                                    // For tags [a, b, c], the button reads "a, b, c".
                                    binding.readMoreBtn.append(if (i == 0) it[i] else ", " + it[i])
                                }
                            }
                        } else {
                            // Null or empty tags hide both the tag text and its label.
                            binding.readMoreBtn.visibility = View.GONE
                            binding.tagsTxt.visibility = View.GONE
                        }
                    } else {
                        Toast.makeText(requireContext(), data.msg, Toast.LENGTH_LONG).show()
                        binding.noDataDisplay.layoutNoData.visibility = View.VISIBLE
                    }
                } else
                    Toast.makeText(requireContext(), "Server Side Error!", Toast.LENGTH_LONG).show()

            })
        }
    }

}
