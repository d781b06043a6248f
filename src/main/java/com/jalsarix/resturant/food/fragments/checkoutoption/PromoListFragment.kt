/*
 * Shows a list of coupons with a header row and lets the user apply a promo code. When the view is
 * created, it seeds the adapter with a header, asks the checkout view model to load coupons, and
 * swaps the adapter rows for each new response with a header put in front. The adapter calls
 * onApply with an entered code, which starts a coupon check. A non-null check result is posted on
 * RxBus only when its status is "success", and it finishes the activity in every case.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.adapters.PromoListAdapter
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentPromoListBinding
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.Coupon
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.RxBus
import com.jalsarix.resturant.food.util.Keyboard
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class PromoListFragment:AbstractFragment(),KodeinAware,PromoListAdapter.PromoListAdapterListener {

    override val kodein: Kodein
            by kodein()
    override val binding: FragmentPromoListBinding by BindFragment(R.layout.fragment_promo_list)
    lateinit var adapter: PromoListAdapter
    val coupons = ArrayList<Coupon?>()

    // Shared with the host activity when attached, otherwise scoped to this fragment
    private val viewModel : CheckOutOptionViewModel by lazy {
        activity?.run {
            ViewModelProvider(this,this@PromoListFragment.direct.instance<ViewModelProvider.Factory>()).get(CheckOutOptionViewModel::class.java)
        }?: ViewModelProvider(this,direct.instance<ViewModelProvider.Factory>()).get(CheckOutOptionViewModel::class.java)

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A placeholder header row, so the list can render before the first coupon response
        // arrives.
        coupons.add(Coupon(null,null,null,"Header",null,null,null))
        adapter = PromoListAdapter(requireActivity(),coupons,this)
        binding.list.adapter = adapter
        viewModel.makeapicall_cuponlist()
        viewModel.cuponResLivedata.observe(viewLifecycleOwner, { response ->
            if(response != null){
                val data = response.couponList
                // Each coupon list gets its own header and replaces the rows shown, leaving
                // exactly one header row.
                if(data != null &&(data.size == 0)){
                    data.add(0,Coupon(null,null,null,"Header",null,null,null))
                    adapter.items.clear()
                }else{
                    data?.add(0,Coupon(null,null,null,"Header",null,null,null))
                }
                if(data != null){
                    adapter.items.clear()
                    adapter.items.addAll(data)
                }
                adapter.notifyDataSetChanged()
            }
        })
        // Null results are ignored; a failed status still closes the screen but sends nothing to
        // RxBus subscribers.
        viewModel.cupoAddedLivedata.observe(viewLifecycleOwner, { res ->
            res?.run {
                if(res.status == "success"){
                    RxBus.subject.onNext(res)
                }
                requireActivity().finish()
            }
        })
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
        // The loading flag from the view model drives the binding's isLoading property for as long
        // as the view exists.
        viewModel.mLoading.observe(viewLifecycleOwner, Observer {
            binding.isLoading = it
        })

    }

    override fun onApply(promo: String) {
        // An empty code sends no check request and leaves the keyboard open.
        if(promo.isNotEmpty()){
            Keyboard.hide(requireActivity())
            viewModel.makeapicall_checkcupon(promo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the stored response, because the view model may be scoped to the activity and
        // would otherwise hand the old list to a new observer; the observer's null check skips
        // that reset value.
        viewModel.cuponResLivedata.value = null
    }

}
