/*
 * Activity that hosts the checkout navigation graph. It reads a "Direction" extra from the
 * launching intent and copies the extras that destination needs into a bundle. It then sets the
 * graph with that bundle as the start arguments. The binding comes from the BindActivity delegate
 * and the view model from a factory resolved through Kodein. The view model receives its context
 * before the graph is set, and the toolbar Up button is routed to back handling.
 */
package com.jalsarix.resturant.food

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalsarix.resturant.food.databinding.ActivityCheckOutOptionBinding
import com.jalsarix.resturant.food.fragments.checkoutoption.CheckOutOptionViewModel
import com.jalsarix.resturant.food.providers.BindActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class CheckOutOptionActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()

    /**
     * Supplied by the BindActivity delegate for the checkout layout; it is first accessed in
     * onCreate.
     */
    private val binding: ActivityCheckOutOptionBinding by BindActivity(R.layout.activity_check_out_option)
    /**
     * Created lazily on first use, from the ViewModelProvider.Factory resolved out of Kodein, so
     * the instance is scoped to this activity.
     */
    private val viewModel: CheckOutOptionViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(CheckOutOptionViewModel::class.java)
    }

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets this activity as context before the navigation graph, and so any
        // fragment, is created.
        viewModel.setContext(this)
        binding.executePendingBindings()
        // This is null when the extra is absent, so no branch below matches and only a null
        // "toFragment" is passed on.
        val direction = intent.getStringExtra("Direction")

        // The cast throws if the checkout_container fragment is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.checkout_container)
                as NavHostFragment
            navController = navHostFragment.navController

        //create bundle to contain data to pass in
        val fragmentBundle = Bundle()

        fragmentBundle.putString("toFragment", direction)

        // For example, Direction "CHECKOUT_UPDATEDETAILS" copies checkoutName, checkoutPhone and
        // checkoutEmail. "CHECKOUT_CARD" and any unlisted value add nothing beyond "toFragment".
        when (direction) {
            "Instruction" -> {
                fragmentBundle.putString("InstructionCheckSt", intent.getStringExtra("InstructionCheckSt"))
                fragmentBundle.putString("InstructionEtSt", intent.getStringExtra("InstructionEtSt"))
            }
            "AddresLocationUpdate" -> {
                fragmentBundle.putString("addresLocationUpdate_Latitute", intent.getStringExtra("addresLocationUpdate_Latitute"))
                fragmentBundle.putString("addresLocationUpdate_Longitute", intent.getStringExtra("addresLocationUpdate_Longitute"))
                fragmentBundle.putString("addresLocationUpdate_postcode", intent.getStringExtra("addresLocationUpdate_postcode"))
                fragmentBundle.putString("addresLocationUpdate_houseNo", intent.getStringExtra("addresLocationUpdate_houseNo"))
                fragmentBundle.putString("addresLocationUpdate_streetName", intent.getStringExtra("addresLocationUpdate_streetName"))
                fragmentBundle.putString("addresLocationUpdate_city", intent.getStringExtra("addresLocationUpdate_city"))
                fragmentBundle.putString("addresLocationUpdate_lable", intent.getStringExtra("addresLocationUpdate_lable"))
                // The address id falls back to 0 when the extra is missing.
                fragmentBundle.putInt("addresLocationUpdate_addressId", intent.getIntExtra("addresLocationUpdate_addressId", 0))
            }
            "CHECKOUT_CARD" -> {
            }
            "CHECKOUT_UPDATEDETAILS" -> {
                fragmentBundle.putString("checkoutName", intent.getStringExtra("checkoutName"))
                fragmentBundle.putString("checkoutPhone", intent.getStringExtra("checkoutPhone"))
                fragmentBundle.putString("checkoutEmail", intent.getStringExtra("checkoutEmail"))
            }
        }
        // Setting the graph with the bundle hands these values to the start destination as its
        // arguments, so this must run after the bundle is filled.
        navController.setGraph(R.navigation.checkout_nav, fragmentBundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The toolbar Up button behaves like a back press, and the event is consumed by
            // returning true.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
