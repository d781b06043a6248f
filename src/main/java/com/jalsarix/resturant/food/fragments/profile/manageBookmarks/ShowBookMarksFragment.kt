/*
 * Lists the stores the customer has bookmarked and lets them open one or remove it. On each
 * resume, a JSON list of stores is read from preferences, filtered down to those whose product id
 * appears in the saved customer's bookmark data, and copied into the list the adapter was built
 * on. Removing a store goes through a confirm dialog, which records the store's id in productId
 * and asks the view model to update the bookmark. When the view model reports success, the
 * observer removes the store with that id. onViewCreated must run before onResume, because
 * onResume uses the adapter and list it sets up.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBookmarks

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentShowBookmarksBinding
import com.jalsarix.resturant.food.dialog.CommonDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.profile.entity.BookmarkStore
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivity
import com.jalsarix.resturant.food.util.PreferenceUtility

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ShowBookMarksFragment : AbstractFragment(), KodeinAware,BookmarkAdapter.BookmarkAdapterListener {
    override val binding by BindFragment<FragmentShowBookmarksBinding>(R.layout.fragment_show_bookmarks)
    override val kodein: Kodein by kodein()
   // The factory is resolved from Kodein when the view model is first needed
   private val viewModel by lazy {
       ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(BookmarkViewModel::class.java)
   }

    /**
     * The adapter holds this same list instance, so its contents are cleared and refilled rather
     * than the list being replaced.
     */
    private val bookmarkStore=ArrayList<BookmarkStore>()
    private lateinit var bookmarkAdapter: BookmarkAdapter
    /**
     * Keeps the id of the last store confirmed for removal, so the success observer knows which
     * entry to drop.
     */
    var productId=0
    lateinit var userConfig: Config
    override fun onResume() {
        super.onResume()
        log("ON RESUME CALLING",".......")

        val listType = object : TypeToken<ArrayList<BookmarkStore>>() {}.type
        val recentStore =
            PreferenceUtility.getString("BOOKMARKED_STORE", "")
        log("Recent",recentStore.toString())
        val restaurantRecentlyViewList: ArrayList<BookmarkStore> =
            Gson().fromJson(recentStore, listType) ?: arrayListOf()
        val customer = PreferenceUtility.getObject("user_info", Customer::class.java) as Customer
        val bookmarkStore = ArrayList<BookmarkStore>()

        for (item in restaurantRecentlyViewList)
        {
            // A store is kept only if its product id, as text, is found in the customer's bookmark
            // data.
            if (customer.common_customer_Bookmark.contains(item.product_Id.toString())) {
                bookmarkStore.add(item)
            }
        }

        // This local list shadows the field, so the field is refilled from it here, then the
        // adapter and the empty flag are updated.
        this.bookmarkStore.clear()
        this.bookmarkStore.addAll(bookmarkStore)
        bookmarkAdapter.notifyDataSetChanged()
        binding.isNoData=this.bookmarkStore.isEmpty()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        log("ON View Creaded CALLING",".......")
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
        userConfig = PreferenceUtility.getObject("user_config", Config::class.java) as Config
        viewModel.setContext(requireContext())
        binding.isNoData=bookmarkStore.isEmpty()
        bookmarkAdapter= BookmarkAdapter(requireContext(),bookmarkStore,this)
        binding.rvBookmark.adapter=bookmarkAdapter
        viewModel.mLoginResponce.observe(viewLifecycleOwner, Observer {
            if (it.status.equals("success",true))
            {
                // Only the first entry with the recorded id is removed; if none matches, the list
                // is left unchanged.
                bookmarkStore.find { it.product_Id==productId }?.let { bookmarkStore.remove(it) }
                binding.isNoData =bookmarkStore.isEmpty()
                bookmarkAdapter.notifyDataSetChanged()
            }
        })

        viewModel.mloadingStatus.observe(viewLifecycleOwner, Observer {
            binding.isLoading=it
        })
    }

    override fun onRemove(bookmarkStore: BookmarkStore) {
        object : CommonDialog(requireContext(), "Are you sure \n Want to remove this?") {
            override fun onOk() {
                productId=bookmarkStore.product_Id
                // Uses the session values from the config loaded in onViewCreated.
                viewModel.updateBookmark(productId.toString(), userConfig.ssip,userConfig.usrId)
                cancel()
            }



            override fun onCancel() {
                cancel()
            }
        }
    }

    override fun onItemClick(bookmarkStore: BookmarkStore) {
        var intent = Intent(requireContext(), RestaurantDetailActivity::class.java)
        intent.putExtra("CART", false)
        // Only the store's ssip and a false CART flag are passed to the detail screen.
        intent.putExtra("SSIP", bookmarkStore.store_Config.ssip)
        startActivity(intent)
    }


}
