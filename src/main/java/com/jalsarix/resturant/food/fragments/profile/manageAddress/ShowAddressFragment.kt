/*
 * Shows the customer's saved addresses and lets the user add, edit, delete or choose one for
 * delivery. The list starts from the "user_info" Customer in preferences and is rebuilt whenever
 * the view model's login response reports success. The view model gets its context, this fragment
 * as listener and the stored config before any action can reach it. When the screen is opened from
 * checkout and the store offers collection, a tab row switches the basket between Delivery and
 * Collection. Successful cart results are published on RxBus, and the hosting activity is closed.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentShowAddressBinding
import com.jalsarix.resturant.food.dialog.CommonDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.extensions.showSnackBar
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerAddress
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddUpdateAddressListener
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddUpdateAddressViewModel
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartInputAddress
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.DeleteAddressInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.DeleteInput
import com.jalsarix.resturant.food.models.inserProductResponse.CartConfig
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.RxBus
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import kotlinx.coroutines.runBlocking
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Serves as the adapter's listener for row actions and as the view model's listener for messages,
 * so both call back into this fragment.
 */
class ShowAddressFragment : AbstractFragment(),KodeinAware, AddressAdapter.AdapterListener,
    AddUpdateAddressListener {

    override val binding: FragmentShowAddressBinding by BindFragment(layoutId =R.layout.fragment_show_address)

    override val kodein by kodein()

    private lateinit var mAddressAdapter: AddressAdapter

    // The factory is taken from the Kodein container of this fragment
    private val viewModel: AddUpdateAddressViewModel by lazy {
        // The owner is this fragment, so later accesses get the same view model, and it survives
        // configuration changes.
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(AddUpdateAddressViewModel::class.java)
    }


    /**
     * The adapter holds this same list, so it is changed in place and then notified. Index 0 is an
     * empty CommonCustomerAddress and the saved addresses follow it.
     */
    private val mAddressList = ArrayList<CommonCustomerAddress>()

    private val args: ShowAddressFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These casts throw if nothing of that type is stored under the key, so the screen needs a
        // logged-in user with a saved config.
        val user = PreferenceUtility.getObject("user_info", Customer::class.java) as Customer
        val config = PreferenceUtility.getObject("user_config", Config::class.java) as Config

        // All three are set before any tab or dialog action below can call into the view model.
        viewModel.setContext(requireContext())
        viewModel.setListener(this)
        viewModel.setUserConfig(config)
        // The field outlives the view, so clearing it first stops a second empty entry being added
        // when the view is recreated from the back stack.
        mAddressList.clear()
        mAddressList.add(CommonCustomerAddress())

        // A null address list leaves only the empty entry.
        user.common_customer_Address?.let { mAddressList.addAll(it) }

        log("come","gfggg")
        mAddressAdapter = AddressAdapter(requireContext(), mAddressList,args.isFromCheckOutAddress,this)
        binding.rvAddress.adapter = mAddressAdapter

        viewModel.mloadingStatus.observe(viewLifecycleOwner,{
            binding.isLoading = it
        })


        // A successful response carries the whole customer, so the list is rebuilt from it rather
        // than patched.
        viewModel.mLoginResponce.observe(viewLifecycleOwner,{
            if(it.status.equals("success",true)){
                mAddressList.clear()
                mAddressList.add(CommonCustomerAddress())
                mAddressList.addAll(it.customer.common_customer_Address)
                mAddressAdapter.notifyDataSetChanged()
            }
        })

        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }

        // On success the response goes out on RxBus, its basket is stored through Util and the
        // activity closes. Any other status text is shown as the snackbar message.
        viewModel.cartAddressAddedResponselivedata.observe(viewLifecycleOwner,{
            if (it != null) {
                if(it.status =="success"){
                    RxBus.subject.onNext(it)
                    Util.setBasket(it.basket)
                    requireActivity().finish()

                }else{
                    showSnackBar(it.status, binding.root)
                }
            }
        })


        // The tab row appears only from checkout when the stored store details have
        // store_Collection "1". The !! throws if no store details are stored.
        if(args.isFromCheckOutAddress && Util.getStoredetails()!!.store_Collection =="1" ){
            binding.tabLayout.visibility = View.VISIBLE

            val cartString: String = PreferenceUtilityRem.getString("CART_CONFIG")

            val cartConfig = Gson().fromJson(cartString, CartConfig::class.java)

            val deliveryType = cartConfig.pos_basket_Delivery_Type

            // The saved cart's delivery type picks the starting tab. "Collection" in any letter
            // case selects tab 1 and hides the address list, and any other value selects tab 0.
            if(deliveryType.equals("Collection",true)){
                binding.tabLayout.getTabAt(1)?.select()
                binding.addressLay.visibility = View.GONE
                binding.ivCollection.visibility = View.VISIBLE
            }else{
                binding.tabLayout.getTabAt(0)?.select()
                binding.addressLay.visibility = View.VISIBLE
                binding.ivCollection.visibility = View.GONE
            }



            // The listener is attached after the initial select calls, so setting the starting tab
            // does not send a basket change request.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {


                        // Tab 0 requests Delivery and tab 1 requests Collection. A null tab or any
                        // other position does nothing, and reselecting a tab sends nothing.
                        when(tab?.position){
                            0 ->
                                viewModel.changeBasketOption("Delivery","dispatch")

                            1 ->
                                viewModel.changeBasketOption("Collection","dispatch")


                        }


                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }


            })
        }

        // On success the new cart config is broadcast; the !! throws if a success response has no
        // cartConfig. A switch to Collection closes the activity, while Delivery shows the address
        // list again.
        viewModel.changebasketoptionlivedata.observe(viewLifecycleOwner,{
            if(it?.status.equals("success",true)){
                RxBus.subject.onNext(it?.cartConfig!!)

                if(it?.cartConfig?.pos_basket_Delivery_Type.equals("Collection",true))
                    requireActivity().finish()
                else{
                    binding.addressLay.visibility = View.VISIBLE
                    binding.ivCollection.visibility = View.GONE
                }
            }
        })
    }

    override fun onEdit(commonCustomerAddress: CommonCustomerAddress) {
        // navigateTo runs inside runBlocking, which blocks the calling thread until it returns.
        // onNew does the same, with the same checkout flag.
        runBlocking {
            navigateTo(ShowAddressFragmentDirections.moveToAddEditAddress(commonCustomerAddress,args.isFromCheckOutAddress))
        }
    }

    override fun onNew(commonCustomerAddress: CommonCustomerAddress) {
        runBlocking {
            navigateTo(ShowAddressFragmentDirections.moveToAddEditAddress(commonCustomerAddress,args.isFromCheckOutAddress))
        }
    }

    /**
     * The delete request is sent only after the user confirms, and it carries just the address id.
     */
    override fun onDelete(commonCustomerAddress: CommonCustomerAddress) {
        object : CommonDialog(requireContext(),getString(R.string.sure_to_delete)){
            override fun onOk() {
                cancel()
                viewModel.doDeleteAddress(DeleteAddressInputData(DeleteInput(commonCustomerAddress.common_customer_address_Id)))
            }

            override fun onCancel() {
                cancel()
            }
        }
    }

    override fun onDeliveryHere(commonCustomerAddress: CommonCustomerAddress) {

        object : CommonDialog(requireContext(),getString(R.string.sure_to_deliver)){
            override fun onOk() {
                cancel()
                viewModel.doDeliveryHere(CartInputAddress(
                    CartInputData(
                        commonCustomerAddress.common_customer_address_Line_1,
                        commonCustomerAddress.common_customer_address_Line_2,
                        commonCustomerAddress.common_customer_address_City,
                        commonCustomerAddress.common_customer_address_Postcode)))
            }

            override fun onCancel() {
                cancel()
            }
        }
    }

    override fun hideKeyBoard() {

    }

    /**
     * Messages from the view model appear as a snackbar on the fragment's root view.
     */
    override fun showMsg(message: String) {
        showSnackBar(message,binding.root)
    }
}
