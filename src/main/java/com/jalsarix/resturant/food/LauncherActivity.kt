/*
 * Startup screen that stores the device id and app version, hides the system bars, then decides
 * which screen comes next. When the is_first_time_app flag reads false it asks the view model for
 * basic store data and routes on the reply. Otherwise it simply waits five seconds before calling
 * jump. jump and gotoMultiTakeaways both finish this activity after starting the next one. Every
 * delayed jump is posted on one Handler, which onDestroy clears.
 */
package com.jalsarix.resturant.food

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.databinding.ActivityLauncherBinding
import com.jalsarix.resturant.food.extensions.getAppVersion
import com.jalsarix.resturant.food.extensions.getDeviceUuid
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.models.basicdata.MProducts
import com.jalsarix.resturant.food.providers.BindActivity
import com.jalsarix.resturant.food.util.GlobalConstants
import com.jalsarix.resturant.food.util.Permission
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LauncherActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein by kodein()
    val binding by BindActivity<ActivityLauncherBinding>(R.layout.activity_launcher)


    /**
     * Built lazily through the Kodein-supplied factory, so the first access in onCreate creates
     * it. That first access is either the API call or, on the other path, the observe call.
     */
    private val viewModel: NewMainViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(
            NewMainViewModel::class.java
        )
    }
    private var ispaused: Boolean = false
    // Holds the delayed jumps, so that they are dropped when this screen goes away.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Android Test App"
        binding.executePendingBindings()

        val deviceId = getDeviceUuid(this)
        log("UUID", deviceId)
        // Saved under the key UUID so other screens can read the same id later.
        PreferenceUtility.saveString("UUID", deviceId)
        Util.setAppVersion(getAppVersion(this))

        val decorView = window.decorView
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        GlobalConstants.STORE_DISMISSIBLE = "0"

        // Only this branch requests basic data; the else branch never calls the API.
        if (!PreferenceUtility.getBoolean("is_first_time_app")) {

                PreferenceUtility.saveString("product_id","6224742")
                val savedSsip = PreferenceUtilityRem.getString("SSIP")
                // Both null and an empty saved value become an empty string, so
                // makeapicall_basicdata always receives a non-null argument.
                val ssip = when (savedSsip) {
                    null -> ""
                    "" -> ""
                    else -> savedSsip
                }
                viewModel.makeapicall_basicdata(ssip)


        } else {
            handler.postDelayed(
                {
                    jump()
                }, 5000
            )
        }

        // Routes by the reply. A null reply shows a generic error and a non-success status shows
        // the server's msg; in both cases nothing is scheduled, so the screen stays put.
        viewModel.basicdata.observe(this, Observer {
            when (it) {
                null -> {
                    Toast.makeText(this, "Server Side Error!", Toast.LENGTH_LONG).show()

                }
                else -> {
                    when (it.status) {
                        "success" -> {
                            // With multiStore 1 and exactly one product, the jump is delayed five
                            // seconds. With multiStore 1 and any other count (three products, or
                            // even zero), the store list opens at once. Any other multiStore value
                            // also gets the delayed jump.
                            when (it.storedetails.store_Modules.multiStore) {
                                1 -> {
                                    PreferenceUtility.saveString("product_id", "6224742")
                                    when (it.mProducts.size) {
                                        1 -> {
                                            handler.postDelayed(
                                                {
                                                    jump()
                                                }, 5000
                                            )
                                        }
                                        else -> {
                                            gotoMultiTakeaways(it.mProducts)
                                        }
                                    }
                                }
                                else -> {
                                    handler.postDelayed(
                                        {
                                            jump()
                                        }, 5000
                                    )
                                }
                            }
                        }
                        else -> {
                            Toast.makeText(this, it.msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        })

    }

    /**
     * When checkLocationRunEnableInternet returns false, NewMainActivity opens on a cleared task;
     * otherwise SplashActivity opens with no flags. Either way finish removes this screen from the
     * back stack.
     */
    private fun jump() {
        if (!Permission.checkLocationRunEnableInternet(this@LauncherActivity)) {
            startActivity(
                Intent(
                    this@LauncherActivity, NewMainActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        } else {
            startActivity(Intent(this@LauncherActivity, SplashActivity::class.java))
            finish()
        }
    }

    /**
     * putParcelableArrayList requires MProducts to be Parcelable; the receiver reads the list
     * under the key storeList.
     */
    private fun gotoMultiTakeaways(stores: ArrayList<MProducts>) {
        val extras = Bundle()
        extras.putParcelableArrayList("storeList", stores)
        startActivity(
            Intent(
                this,
                MultiTakeawayViewActivity::class.java
            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(
                extras
            )
        )

        finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending jump, so a jump scheduled before destruction cannot
        // start an activity afterwards.
        handler.removeCallbacksAndMessages(null)
    }

}
