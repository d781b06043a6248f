/*
 * Shows the store's "About"/more screen. On attach it takes the activity-scoped NewMainViewModel,
 * and onViewCreated uses it to request page content and basic data for the saved "SSIP" value. The
 * basic-data observer removes the shimmer placeholder and shows or hides the gallery, blog,
 * table-booking and store-switch rows based on the store's module flags. The page-content observer
 * either offers a popup once or shows an error toast. Each row navigates to its own destination,
 * and the switch-store row passes along the product list that the observer cached. onAttach must
 * run before onViewCreated, because it initializes viewModel and hands it a context before any
 * request is made.
 */
package com.jalsarix.resturant.food.fragments.about

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.NewMainViewModel
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentMoreBinding
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.about.dialog.AboutPopUpDialog
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceAboutPopup
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class AboutFragment : AbstractFragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    private val autoDisposable = AutoDisposable()

    override val binding: FragmentMoreBinding by BindFragment(R.layout.fragment_more)
    lateinit var viewModel: NewMainViewModel
    lateinit var whichFragment: WhichFragment
    private lateinit var rootBasicData: RootBasicData
    private val args: AboutFragmentArgs by navArgs()
    lateinit var ssip: String
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoping the ViewModel to the activity means this fragment shares its basicdata and
        // page-content LiveData with the other screens hosted by the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(NewMainViewModel::class.java)
        // This cast requires the host to be NewMainActivity; any other host throws
        // ClassCastException.
        whichFragment = requireActivity() as NewMainActivity
        autoDisposable.bindTo(lifecycle)
        // Tells the host activity that the About screen is now the active one.
        whichFragment.onFragment(NewMainActivity.ID_ABOUT)
        viewModel.setContext(requireContext())
        // The placeholder animation runs until the first non-null basic data arrives and the
        // observer stops and hides it.
        binding.shimmerViewContainer.startShimmer()
    }

    // Navigates only when the action exists and does not lead to the current destination.
    private fun NavController.navigateSafe(
        resId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        navExtras: Navigator.Extras? = null
    ) {
        // The action id is looked up on the current destination first and on the whole graph as a
        // fallback.
        val action = currentDestination?.getAction(resId) ?: graph.getAction(resId)
        // Navigation is skipped if the action's target is already the current destination, so a
        // second quick tap on the same row does not push the screen again.
        if (action != null && currentDestination?.id != action.destinationId) {
            navigate(resId, args, navOptions, navExtras)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        val ssip = PreferenceUtilityRem.getString("SSIP")

        // Both requests go out before the observers are attached; LiveData still delivers the
        // latest value once the observer is registered.
        viewModel.makeapicallPagecontentAbout(ssip)
        viewModel.makeapicall_basicdata(ssip)
        // Null emissions are ignored, so the shimmer stays visible until real data arrives.
        viewModel.basicdata.observe(getViewLifecycleOwner()) { rootBasicData ->
            if (rootBasicData != null) {
                this@AboutFragment.rootBasicData = rootBasicData
                binding.shimmerViewContainer.stopShimmer()
                binding.shimmerViewContainer.visibility = View.GONE

                // A module flag counts as enabled only when it equals exactly 1; any other value
                // hides the row.
                if (rootBasicData.storedetails.store_Modules.gallery == 1) {
                    binding.galleryLay.visibility = View.VISIBLE

                } else {
                    binding.galleryLay.visibility = View.GONE
                }
                if (rootBasicData.storedetails.store_Modules.blog == 1) {
                    binding.blogsLay.visibility = View.VISIBLE

                } else {
                    binding.blogsLay.visibility = View.GONE
                }
                binding.aboutWestBaltix.visibility = View.VISIBLE
                // For example, a store_Name of "Main St" shows "About Main St".
                binding.tvAboutWest.setText("About " + rootBasicData.storedetails.store_Name)

                if (rootBasicData.storedetails.store_Modules.web_table_booking == 1) {
                    binding.bookTableLay.visibility = View.VISIBLE
                } else {
                    binding.bookTableLay.visibility = View.GONE
                }

                // Even with the multi-store module on, the switch row stays hidden when there is
                // exactly one product, because there is nothing to switch to. With 2 products it
                // shows; with 0 it also shows, since only a size of 1 hides it.
                if (rootBasicData.storedetails.store_Modules.multiStore == 1) {
                    if (rootBasicData.mProducts.size == 1) {
                        binding.switchStoreLay.visibility = View.GONE
                    } else binding.switchStoreLay.visibility = View.VISIBLE

                } else {
                    binding.switchStoreLay.visibility = View.GONE
                }
            }


        }
        binding.aboutWestBaltix.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.about)
        }

        binding.blogsLay.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.blogsCategory)
        }
        binding.galleryLay.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.galleryView)
        }
        binding.bookTableLay.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.bookTable)
        }
        binding.switchStoreLay.setOnClickListener {
            // This reads rootBasicData, which only the basicdata observer above assigns. The
            // destination receives the product list under the key "mProducts".
            val bundle = bundleOf("mProducts" to rootBasicData.mProducts)
            // This row goes through navigateSafe, while the other rows call navigate directly.
            findNavController().navigateSafe(R.id.switchStore, bundle)
        }
        viewModel.pageContentAboutLiveData.observe(getViewLifecycleOwner()) { responsePageContentAbout ->

            if (responsePageContentAbout != null) {
                if (responsePageContentAbout.status == "success") {
                    // The popup is offered only until the "check_first_about" flag is saved as
                    // true, and that happens when the dialog's dismiss callback runs.
                    if (!PreferenceAboutPopup.getBoolean("check_first_about")) {
                        // A null popup_Type counts as length 0, so the popup is offered only when
                        // its type is a non-empty string.
                        if (responsePageContentAbout.popup != null && responsePageContentAbout.popup?.popup_Type?.length?:0 > 0) {
                            object :
                                AboutPopUpDialog(
                                    requireContext(),
                                    responsePageContentAbout.popup?.popup_Type,
                                    responsePageContentAbout.popup!!.popup_Value!!
                                ) {
                                override fun clickOnDismiss() {
                                    PreferenceAboutPopup.saveBoolean("check_first_about", true)


                                }
                            }
                        }


                    }
                } else {
                    // A response that is present but not "success" shows the server's own msg
                    // text.
                    Toast.makeText(
                        requireContext(),
                        responsePageContentAbout.msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // A null response is treated as a server failure and shows a fixed message.
                Toast.makeText(requireContext(), "Server Side Error!", Toast.LENGTH_LONG).show()
            }
        }



    }


}
