/*
 * Hosts the app's main screen: a bottom navigation bar wired to a navigation graph inside the
 * main_container host, with custom tab handling that gates the wallet tab on a login flag. During
 * onCreate it gives the view model this activity as context before any other view-model call. It
 * also consumes a pending store id held in App, registers the FCM token, logs a session event and
 * reads Firebase dynamic links to report the install source. Store-id lookups, dynamic links and
 * notification extras that carry an ssip all open RestaurantDetailActivity; "Track" notifications
 * open TrackOrderActivity.
 */
package com.jalsarix.resturant.food

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.messaging.FirebaseMessaging
import com.jalsarix.resturant.food.base.ToolbarListener
import com.jalsarix.resturant.food.databinding.ActivityMainBinding
import com.jalsarix.resturant.food.extensions.getAppsFbEventLogger
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderActivity
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.providers.BindActivity
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivity
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

@Suppress("DEPRECATION")
class MainActivity : AppCompatActivity(), WhichFragment,KodeinAware {
    override val kodein by kodein()
    val binding: ActivityMainBinding by BindActivity(R.layout.activity_main)
    /**
     * Built on first access with the factory from Kodein; the first access is setContext in
     * onCreate.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(
            MainViewModel::class.java)
    }
    var fragIdSelected = R.id.homeFragment
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var liveOrdersResponse: LiveOrdersResponse
    /**
     * Assigned in onCreate; the tab listener and goToAccount depend on it.
     */
    private lateinit var navController: NavController

    companion object {
        const val ID_HOME = 1
        const val ID_CART = 2
        const val ID_GROCERY = 3
        const val ID_ACCOUNT = 5
        const val ID_SEARCH = 6
        const val ID_HELP = 7
        const val ID_COMMONDETAILS = 8
        /**
         * Lives in the companion, so the value is shared by every instance for the life of the
         * process.
         */
        @Volatile
        var countLive: Int = 0

        @Volatile
        var dismisedLiveOrder: ArrayList<Int> = ArrayList()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies any pending data-binding updates now, so the views are in their bound state
        // before navigation is wired.
        binding.executePendingBindings()
        viewModel.setContext(this)
        // Throws ClassCastException if main_container does not hold a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).navController
        binding.bottomNavigationView.setupWithNavController(navController)

        // This replaces the selection listener installed by setupWithNavController, so tab clicks
        // are handled only by this when.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener {
            when(it.itemId){
                // Pops everything above homeFragment and keeps home itself, because inclusive is
                // false.
                R.id.home -> navController.popBackStack(R.id.homeFragment, false)

                R.id.cart -> navController.navigate(R.id.cart)

                R.id.account -> navController.navigate(R.id.account)

                R.id.wallet -> {

                    // Wallet needs the "is_loggedin" flag. Otherwise selection moves to account,
                    // which re-enters this listener and navigates there. Returning false keeps the
                    // wallet item unhighlighted.
                    if(PreferenceUtility.getBoolean("is_loggedin")){
                        navController.navigate(R.id.wallet_nav)
                    }else{
                        binding.bottomNavigationView.selectedItemId = R.id.account
                        return@setOnNavigationItemSelectedListener false
                    }

                }

            }
            // Returning true marks the tapped item as selected, including for item ids not listed
            // above.
            return@setOnNavigationItemSelectedListener true
        }

        binding.bottomNavigationView.getOrCreateBadge(R.id.cart).number = 0

        // A reselect listener stops a second tap on the current tab from reaching the selection
        // listener, so that tap does nothing.
        binding.bottomNavigationView.setOnNavigationItemReselectedListener {

        }

        // The store id is consumed once and cleared, so recreating the activity does not repeat
        // the lookup.
        if(App.deepLinkStoreId.isNotEmpty()){
            viewModel.findStoreSsipFromDeeplinkingId(App.deepLinkStoreId)
            App.deepLinkStoreId = ""
        }

        // Observing after the request is started still works, because LiveData delivers its latest
        // value when the observer becomes active.
        getObserver()
        getFcmToken()
        setupAppEvents()
        setupFireBaseDeeplinking()
    }

    private fun getObserver() {
        viewModel.storeFromDeepLinkingRespLivedata.observe(this, Observer {
            // Opens the restaurant only when the response has a non-empty ssip; CART false opens
            // it without the cart.
            if(it?.config?.ssip.isNullOrEmpty().not()){
                val intent = Intent(this@MainActivity, RestaurantDetailActivity::class.java)
                intent.putExtra("CART",false)
                intent.putExtra("SSIP",it?.config?.ssip)
                startActivity(intent)
            }
        })
    }

    private fun getFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // On failure the error is logged and nothing is sent to the view model.
                    log("Fetching FCM registration token failed", task.exception?.message.toString())
                    return@OnCompleteListener
                }
                // Get FCM registration token
                val token: String? = task.result
                // Throws NullPointerException if the task succeeded with a null token.
                Util.setFirebaseToken(token!!)
                val serialNumber: String = Build.SERIAL

                val androidId: String = Settings.Secure.getString(contentResolver,
                    Settings.Secure.ANDROID_ID)
                val manufacturer: String = Build.MANUFACTURER
                viewModel.pageContentFireBase(token,serialNumber,"Android",androidId,manufacturer)
            }
        )
    }

    private fun setupFireBaseDeeplinking() {

        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                // Both stay "Organic" when no link is found or the link has neither recognised
                // parameter.
                var from = "Organic"
                var url = "Organic"
                val androidId: String? = Settings.Secure.getString(contentResolver,
                    Settings.Secure.ANDROID_ID)

                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    // getBooleanQueryParameter is false when the parameter is absent, "false" or
                    // "0". For example, ?invitedby=u42 gives from "Referral" and url "u42".
                    if (deepLink!!.getBooleanQueryParameter("invitedby", false)) {
                        val referredByUid = deepLink.getQueryParameter("invitedby")
                        from = "Referral"
                        url= referredByUid!!
                        PreferenceUtility.saveString("REFERRED_BY", referredByUid)
                        log("REFERREDUID", referredByUid)
                    }else if(deepLink.getBooleanQueryParameter("fromAd", false)){
                        val fromAd = deepLink.getQueryParameter("fromAd")
                        from = "Advertisement"
                        url= fromAd!!
                        log("fromAd", fromAd)
                    }

                    // Setting FIRST_LAUNCH here means a later launch without a link does not
                    // report again.
                    PreferenceUtility.saveBoolean("FIRST_LAUNCH", true)
                    viewModel.fireBaseAppInstallFrom(url,from,androidId!!)

                }else{
                    // Only the first launch without a link reports an organic install, and
                    // REFERRED_BY is saved as "Organic".
                    if(!PreferenceUtility.getBoolean("FIRST_LAUNCH")) {
                        PreferenceUtility.saveBoolean("FIRST_LAUNCH", true)
                        PreferenceUtility.saveString("REFERRED_BY", from)
                        // Arguments are in the opposite order from the call above, but both values
                        // are "Organic" here.
                        viewModel.fireBaseAppInstallFrom(from,url,androidId!!)
                    }
                }

            }
            .addOnFailureListener(this) { e -> log("getDynamicLink:onFailure", e.toString()) }

        // The system calls onNewIntent only for intents delivered to an existing instance, so this
        // call runs the launch intent's notification extras through fromPushNotification on a cold
        // start.
        onNewIntent(intent)
    }

    private fun setupAppEvents() {
        val logger = getAppsFbEventLogger(this)
        // Logged on every onCreate, including each time the activity is recreated.
        logger.logEvent("session_start")
    }

    private fun getCurrentFragment(): Fragment {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        // Takes the first child of the nav host; throws IndexOutOfBoundsException if it has none.
        return navHostFragment.childFragmentManager.fragments[0]
    }

    override fun onFragment(fragmentId: Int) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fromPushNotification(intent?.extras)
    }

    /**
     * Unknown or missing "type" values are ignored, and "Home" does nothing. "Restaurant" and
     * "Checkout" differ only in the CART flag.
     */
    private fun fromPushNotification(extras: Bundle?) {
        val type = extras?.getString("type")
        if (type != null) {
            when (type) {
                "Home" -> {
                }
                "Track" -> {
                    val posKey = extras?.getString("pos_basket_Key")
                    // Tracking opens only when the notification carries a non-empty
                    // pos_basket_Key.
                    if (posKey.isNullOrEmpty().not()) {
                        startActivity(
                            Intent(
                                this@MainActivity,
                                TrackOrderActivity::class.java
                            )
                                .putExtra("POS_BASKET_KEY", posKey)
                        )
                    }

                }

                "Restaurant" -> {
                    val ssip = extras?.getString("ssip")
                    if(ssip.isNullOrEmpty().not()){
                        val intent = Intent(this@MainActivity, RestaurantDetailActivity::class.java)
                        intent.putExtra("CART",false)
                        intent.putExtra("SSIP",ssip)
                        startActivity(intent)
                    }
                }

                "Checkout" -> {
                    val ssip = extras?.getString("ssip")
                    if(ssip.isNullOrEmpty().not()){
                        val intent = Intent(this@MainActivity, RestaurantDetailActivity::class.java)
                        intent.putExtra("CART",true)
                        intent.putExtra("SSIP",ssip)
                        startActivity(intent)
                    }
                }



            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button goes through onBackPressed, so fragments that implement
            // ToolbarListener handle it too.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun goToAccount() {
        navController.navigate(R.id.account)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        // A fragment that implements ToolbarListener takes over back handling, and the default pop
        // is skipped.
        if (currentFragment is ToolbarListener) {
            currentFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Also forwards the result to the visible nav-host child.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data)
    }

}
