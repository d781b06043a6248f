/*
 * Lets the user switch to another store and restarts the app's main screen for it. onAttach gets
 * the activity-scoped NewMainViewModel, tells the host which section is showing, wires the toolbar
 * back button and reads the store list from the "mProducts" argument. onViewCreated then lists
 * every store except the one saved under the "product_id" preference. A tap stores the chosen id,
 * clears "SSIP" and relaunches NewMainActivity in a fresh task. The host must be a
 * NewMainActivity, since onAttach casts to it.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsarix.resturant.food.MultiTakeawayClickListener
import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.NewMainViewModel
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.adapters.MultiTakeawayAdapter
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentMultiTakeawaysBinding
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.models.basicdata.MProducts
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceAboutPopup
import com.jalsarix.resturant.food.util.PreferenceHomePopup
import com.jalsarix.resturant.food.util.PreferenceMenuPopUp
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class SwitchStoreFragment : AbstractFragment(), KodeinAware, MultiTakeawayClickListener {

    override val binding by BindFragment<FragmentMultiTakeawaysBinding>(R.layout.fragment_multi_takeaways)
    /**
     * Set from the "mProducts" argument in onAttach, which runs before onViewCreated reads it.
     */
    private lateinit var productList: ArrayList<MProducts>

    private lateinit var multiTakeawayAdapter: MultiTakeawayAdapter


    lateinit var ssip: String
    override val kodein by kodein()
    lateinit var viewModel: NewMainViewModel
    private val autoDisposable = AutoDisposable()
    lateinit var whichFragment: WhichFragment
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(requireActivity()).get(NewMainViewModel::class.java)
        // This cast needs a NewMainActivity host; the next call reports ID_ABOUT to it through
        // WhichFragment.
        whichFragment = requireActivity() as NewMainActivity
        // Subscriptions held by autoDisposable follow this fragment's lifecycle.
        autoDisposable.bindTo(lifecycle)
        whichFragment.onFragment(NewMainActivity.ID_ABOUT)
        viewModel.context = requireContext()
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
        binding.title.text="Select Store"
        if (arguments != null) {
            productList = arguments?.getSerializable("mProducts") as ArrayList<MProducts>
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list leaves the RecyclerView with no layout manager or adapter, so nothing is
        // shown.
        if (productList.isNotEmpty()){
            val layoutManager = LinearLayoutManager(activity)
            binding.recyclerTakewaysList.layoutManager = layoutManager

            // Show every store except the one currently selected
            multiTakeawayAdapter =
                MultiTakeawayAdapter(activity, productList.filter {
                     // Ids are compared as strings. For example, if the saved id is "12", the
                     // store with id 12 is hidden, so three stores show as two.
                     it.redoq_csd_client_product_Id.toString() != PreferenceUtility.getString("product_id")
                }, this)
            binding.recyclerTakewaysList.adapter = multiTakeawayAdapter
            val dividerItemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            val horizontalDivider =
                ContextCompat.getDrawable(requireContext(), R.drawable.layer)!!
            dividerItemDecoration.setDrawable(horizontalDivider)

            binding.recyclerTakewaysList.addItemDecoration(dividerItemDecoration)
        }
    }

    override fun onCellClickListener(mProduct: MProducts) {
        // Choosing a store other than the saved one also resets the three popup "first" flags and
        // "is_first_time_app" to false before the id is saved.
        if (PreferenceUtility.getString("product_id")
            != mProduct.redoq_csd_client_product_Id!!.toString()
        ) {
            println("mProduct " + mProduct.redoq_csd_client_product_Id)
            PreferenceHomePopup.saveBoolean("check_first", false)
            PreferenceMenuPopUp.saveBoolean("check_first_menu", false)
            PreferenceAboutPopup.saveBoolean("check_first_about", false)
            PreferenceUtility.saveBoolean("is_first_time_app", false)
            PreferenceUtilityRem.saveString("SSIP","")
            PreferenceUtility.saveString("product_id", mProduct.redoq_csd_client_product_Id!!.toString())
            // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK clears the existing task, so
            // NewMainActivity starts fresh and reads the new "product_id". finish() then closes
            // the current activity.
            requireActivity().startActivity(Intent(requireActivity(), NewMainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            requireActivity().finish()
        } else{
            // If the same store is chosen, only "SSIP" and the id are rewritten, the popup flags
            // are left as they are, and the app still restarts.
            PreferenceUtilityRem.saveString("SSIP","")
            PreferenceUtility.saveString("product_id", mProduct.redoq_csd_client_product_Id!!.toString())
            requireActivity().startActivity(Intent(requireActivity(), NewMainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            requireActivity().finish()
        }
    }




}
