/*
 * Hosts the app's main screen: a navigation graph inside a NavHostFragment, driven by a bottom
 * navigation bar whose item clicks are routed through a custom listener. On creation it loads
 * basic store data through NewMainViewModel and uses the reply to show or hide the store-closed
 * and pre-order banner and the opening-time row. It also handles entry points from outside the
 * app: a store id saved in App, Firebase dynamic links, and push-notification extras read in
 * onNewIntent. These open RestaurantDetailActivity or TrackOrderActivity. Setup order in onCreate
 * matters: the graph must be set before the bottom bar is bound to the NavController, and the
 * deep-link and notification handling run only after the observers are registered.
 */
package com.jalsarix.resturant.food

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import com.jalsarix.resturant.food.base.ToolbarListener
import com.jalsarix.resturant.food.databinding.ActivityNewMainBinding
import com.jalsarix.resturant.food.extensions.getAppsFbEventLogger
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderActivity
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.providers.BindActivity
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivity
import com.jalsarix.resturant.food.util.GlobalConstants
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Implements the WhichFragment callbacks so hosted fragments can ask it to navigate, and
 * KodeinAware so the view model factory can be pulled from the injection container.
 */
class NewMainActivity : AppCompatActivity(), WhichFragment, KodeinAware {

    /**
     * Kodein container resolved through the Android extension; it must be available before
     * viewModel is first read in onCreate.
     */
    override val kodein by kodein()

    /**
     * Assigned in onCreate from the nav host; the bottom bar listener and goToAccount depend on it
     * being set.
     */
    private lateinit var navController: NavController

    val binding: ActivityNewMainBinding by BindActivity(R.layout.activity_new_main)

    var fragIdSelected = R.id.homeFragment

    /**
     * Lazy, so the factory is fetched from Kodein only on first access, which happens in onCreate
     * after the container is available.
     */
    private val viewModel: NewMainViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(NewMainViewModel::class.java)
    }

    companion object {
        const val ID_HOME: Int = 1
        const val ID_CART: Int = 2
        const val ID_GROCERY: Int = 3
        const val ID_SEARCH: Int = 6
        const val ID_ACCOUNT: Int = 5
        const val ID_HELP: Int = 7
        const val ID_COMMONDETAILS: Int = 8
        const val ID_MENU: Int = 9
        const val ID_ABOUT: Int = 10

        @Volatile
        var countLive = 0

        @Volatile
        var dismissedLiveOrder: ArrayList<Int> = ArrayList()
    }

    lateinit var liveOrdersResponse: LiveOrdersResponse


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Written on every creation of this activity, not only the first.
        PreferenceUtility.saveBoolean("is_first_time_app",true)

        // Null when the intent carries no extras; below, null is treated as false through ?: and
        // the == true check.
        val isFromMultiPage=intent.extras?.getBoolean("isFromMultiPage")
        binding.executePendingBindings()
        // Passes the context to the view model before the basic-data request that follows.
        viewModel.setContext(this)

        // The cast assumes main_container hosts a NavHostFragment; any other fragment there throws
        // ClassCastException.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment

        navController = navHostFragment.navController
        // Only inflated here; it is set at the setGraph call below together with the pageFrom
        // argument, so the start destination receives it.
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_new)




        // Turns both null and an empty string into "", so the request always gets a non-null ssip,
        // e.g. null gives "" and "abc" stays "abc".
        val ssip = PreferenceUtilityRem.getString("SSIP").let {
            if(it==null||it == ""){
                ""
            }else{
                it
            }
        }
        viewModel.makeapicall_basicdata(ssip)
        viewModel.basicdata.observe(this, Observer {
            if(it != null){
                if(it.status == "success"){

                    // Once the dismiss button has set the shared flag to "1", the banner stays
                    // hidden for every later response as well.
                    if(GlobalConstants.STORE_DISMISSIBLE == "1"){
                        binding.liveOrder.visibility = View.GONE
                    }else{
                        // The banner shows only for the statuses "Close" and "Pre Order"; for
                        // example "Open" gives GONE.
                        binding.liveOrder.visibility =
                            if (it.storedetails.store_Open_Status != "Close" && it.storedetails.store_Open_Status != "Pre Order") View.GONE else View.VISIBLE
                    }
                    binding.llTiming.visibility =
                        if (it.storedetails.store_Open_Time != "") View.VISIBLE else View.GONE
                    binding.timing.text = it.storedetails.store_Open_Time

                    // Only pre-order mode offers the dismiss button and the pre-order text; a
                    // closed store keeps the banner with no way to dismiss it.
                    if (it.storedetails.store_Open_Status == "Pre Order") {
                        binding.dismissView.visibility = View.VISIBLE
                        binding.storeClose.text = getString(R.string.store_close_preorder)
                    } else {
                        binding.dismissView.visibility = View.GONE
                        binding.storeClose.text = getString(R.string.store_close)
                    }
                }else{
                    Toast.makeText(this, it.msg, Toast.LENGTH_LONG).show()
                }

            }else{
                // A null value from the LiveData is reported with a generic message, since there
                // is no server message to show.
                Toast.makeText(this, "Server Side Error!", Toast.LENGTH_LONG).show()
            }
        })

        val args = Bundle()
        args.putBoolean("pageFrom",isFromMultiPage?:false)
        // Must run before the bottom bar is bound to the NavController and before the delayed
        // navigation below.
        navController.setGraph(graph, args)
        if(isFromMultiPage == true){
            // No selection listener is attached yet, so this only highlights the Menu tab; the
            // posted navigate, which runs 100 ms later on the main looper, actually opens the menu
            // destination.
            binding.bottomNavigationView.selectedItemId = R.id.menu
            Handler().postDelayed({
                navController.navigate(R.id.restaurent_menu)
            },100)

        }
        // NavigationUI installs its own item-selected listener, which the listener set below
        // replaces; the destination-change listener added by NavigationUI still updates the
        // checked item.
        NavigationUI.setupWithNavController(binding.bottomNavigationView, navController)
        binding.dismissView.setOnClickListener {
            GlobalConstants.STORE_DISMISSIBLE = "1"
            binding.liveOrder.visibility = View.GONE
        }
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item -> // popBackStack(Int, Boolean (true for inclusive))
            System.out.println("itemId " + item.itemId)
            // Home pops each tab destination inclusively, then pops back to homeNewFragment
            // non-inclusively so it stays on top; popping a destination that is not on the stack
            // does nothing.
            if (item.itemId == R.id.home_new) {
                System.out.println("home_new tap")
                navController.popBackStack(R.id.restaurent_menu, true)
                navController.popBackStack(R.id.cart, true)
                navController.popBackStack(R.id.account, true)
                navController.popBackStack(R.id.about_nav, true)
                navController.popBackStack(R.id.homeNewFragment, false)
            } else if (item.itemId == R.id.menu) {
                //add to backstack
                navController.navigate(R.id.restaurent_menu)
            } else if (item.itemId == R.id.cart) {
                navController.navigate(R.id.cart)
            } else if (item.itemId == R.id.login) {
                navController.navigate(R.id.account)
            } else if (item.itemId == R.id.about) {
                navController.navigate(R.id.about_nav)
            }
            // Returning true marks the tapped item as selected.
            true
        }
        binding.bottomNavigationView.getOrCreateBadge(R.id.cart).number = 0
        // An empty reselect listener means tapping the tab that is already selected triggers no
        // navigation.
        binding.bottomNavigationView.setOnNavigationItemReselectedListener {
        }


        // The stored store id is used once and then cleared, so recreating the activity does not
        // repeat the lookup.
        if (App.deepLinkStoreId.isNotEmpty()) {
            viewModel.findStoreSsipFromDeeplinkingId(App.deepLinkStoreId)
            App.deepLinkStoreId = ""
        }

        getObserver()
        getFcmToken()
        setupAppEvents()
        // A null savedInstanceState means a fresh creation rather than a recreation, so the launch
        // intent is handled only once.
        setupFireBaseDeepLinking(savedInstanceState == null)



        // Asks for POST_NOTIFICATIONS with request code 1 whenever it has not been granted.
        if(!checkPermission()){
            requestPermission()
        }
    }

    /**
     * Opens the restaurant screen without the cart only when the deep-link lookup returned a
     * non-empty ssip.
     */
    private fun getObserver() {
        viewModel.getStoreFromDeepLinkingRespLivedata().observe(this) {
            log("log", "fffff")
            if (!it?.config?.ssip.isNullOrEmpty()) {
                Intent(this, RestaurantDetailActivity::class.java).apply {
                    putExtra("CART", false)
                    putExtra("SSIP", it?.config?.ssip)
                    startActivity(this)
                }
            }

        }
    }

    /**
     * Stores the FCM token through Util; if the fetch fails, only the exception message is logged
     * and nothing is stored.
     */
    private fun getFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                log("Fetching FCM registration token failed", "${it.exception?.message}")
                return@addOnCompleteListener
            }
            val token = it.result!!
            Util.setFirebaseToken(
                token
            )

        }


    }


    /**
     * Reports how the install was acquired: the source defaults to "Organic" and becomes
     * "Referral" or "Advertisement" according to the query parameters of the dynamic link.
     */
    private fun setupFireBaseDeepLinking(firstCreate: Boolean) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(
            this
        ) {
            val androidId =
                Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)

            var url = "Organic"
            var from = "Organic"

            var deepLink: Uri? = null
            if (it != null) {
                deepLink = it.link!!
            }
            if (deepLink != null) {
                // Uri.getBooleanQueryParameter returns false for a missing parameter or for
                // "false" or "0", and true for any other value, so invitedby=abc123 counts as a
                // referral.
                if (deepLink.getBooleanQueryParameter("invitedby", false)) {

                    val referredByUid = deepLink.getQueryParameter("invitedby")

                    PreferenceUtility.saveString("REFERRED_BY", referredByUid!!)

                    log("REFERREDUID", referredByUid)
                    url = referredByUid
                    from = "Referral"

                } else if (deepLink.getBooleanQueryParameter("fromAd", false)) {
                    val advType = deepLink.getQueryParameter("fromAd")

                    log("fromAd", advType!!)
                    url = advType
                    from = "Advertisement"
                }


                // Any dynamic link marks first launch as done, so a later start without a link
                // does not report Organic again.
                PreferenceUtility.saveBoolean("FIRST_LAUNCH", true)
                viewModel.fireBaseAppInstallFrom(url, from, androidId)
            } else {
                //When first Launch
                val firstLaunch = PreferenceUtility.getBoolean("FIRST_LAUNCH")
                // The organic install is reported only while FIRST_LAUNCH has not yet been saved
                // as true, which makes it a one-time event.
                if (!firstLaunch) {
                    PreferenceUtility.saveBoolean("FIRST_LAUNCH", true)
                    PreferenceUtility.saveString("REFERRED_BY", "Organic")
                    viewModel.fireBaseAppInstallFrom("Organic", "Organic", androidId)
                }


            }

        }.addOnFailureListener(this) { e ->
            log(
                "getDynamicLink:onFailure",
                e.toString()
            )
        }
        // The launching intent also goes through the push-notification handler, so a cold start
        // from a notification opens its target screen just as a later intent would (once: not
        // again when the activity is recreated).
        if (firstCreate) onNewIntent(intent)
    }

    /**
     * Logs session_start each time the activity is created, including recreations.
     */
    private fun setupAppEvents() {
        getAppsFbEventLogger(this).logEvent("session_start")
    }

    /**
     * Treats the first child of the nav host as the visible destination; this throws if the host
     * has no child fragments yet.
     */
    private fun getCurrentFragment(): Fragment {
        val hostFragment =
            this.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        return hostFragment.childFragmentManager.fragments[0]
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true

    }

    /**
     * Also called directly from setupFireBaseDeepLinking with the launch intent, so cold starts go
     * through the same routing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fromPushNotification(intent?.extras)

    }

    /**
     * Routes by the "type" extra. "Home", unknown types and a null bundle do nothing. Each branch
     * acts only when its key is non-empty, and Restaurant and Checkout differ only in the CART
     * flag they pass.
     */
    private fun fromPushNotification(bundle: Bundle?) {
        when (bundle?.getString("type")) {
            "Home" -> {

            }
            "Track" -> {
                val posBasketKey = bundle.getString("pos_basket_Key")
                if (!posBasketKey.isNullOrEmpty()) {
                    Intent(this, TrackOrderActivity::class.java).apply {
                        putExtra("POS_BASKET_KEY", posBasketKey)
                        startActivity(this)
                    }
                }

            }
            "Restaurant" -> {
                val ssip =
                    bundle.getString("ssip")
                if (!ssip.isNullOrEmpty()) {
                    Intent(this, RestaurantDetailActivity::class.java).apply {
                        putExtra("CART", false)
                        putExtra("SSIP", ssip)
                        startActivity(this)
                    }
                }
            }
            "Checkout" -> {
                val ssip =
                    bundle.getString("ssip")
                if (!ssip.isNullOrEmpty()) {
                    Intent(this, RestaurantDetailActivity::class.java).apply {
                        putExtra("CART", true)
                        putExtra("SSIP", ssip)
                        startActivity(this)
                    }
                }
            }
        }


    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so fragment-specific back
            // handling also applies to it.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onFragment(fragmentId: Int) {
    }

    override fun goToAccount() {
        navController.navigate(R.id.account)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A fragment that implements ToolbarListener takes over the back press completely; the default
     * back behaviour runs only for other fragments.
     */
    override fun onBackPressed() {
        when (val currentFragment = getCurrentFragment()) {
            is ToolbarListener -> {
                currentFragment.onBackPressed()
            }
            else -> {
                super.onBackPressed()
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the visible destination after the activity's own handling.
        val currentFragment = getCurrentFragment()
        currentFragment.onActivityResult(requestCode, resultCode, data)
    }

    private fun checkPermission(): Boolean {
        // Checked against the application context; the result is the same as for this activity.
        return ContextCompat.checkSelfPermission(applicationContext, POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED

    }

    private fun requestPermission() {
            ActivityCompat.requestPermissions(this, arrayOf(POST_NOTIFICATIONS), 1)


    }
}
