/*
 * Gets the device ready for the main screen when the location and internet check fails. The Enable
 * button asks for both location permissions. The result callback re-runs the check and either
 * opens the main screen or, the first time only, sends the user to the wireless settings.
 * onRestart re-runs the check when the user comes back. Continue skips all of this.
 */
package com.jalsarix.resturant.food

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.jalsarix.resturant.food.util.Permission

/**
 * Shown when Permission.checkLocationRunEnableInternet says location or internet is missing: asks
 * for the location permission (then the network settings) and continues to NewMainActivity once
 * the check passes, or when the user chooses Continue.
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Set once the settings screen has been opened. It limits that jump to once and lets onRestart
     * recheck.
     */
    private var askedSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_splash)
        findViewById<Button>(R.id.home_splash_enable).setOnClickListener {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_REQUEST
            )
        }
        findViewById<Button>(R.id.home_splash_continue).setOnClickListener { openMain() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LOCATION_REQUEST) return
        // openMain runs when the check returns false. A true result, whether the permission was
        // granted or refused, leads to the settings step.
        if (!Permission.checkLocationRunEnableInternet(this)) openMain()
        else if (!askedSettings) {
            // Permission given or refused, still not ready: let the user turn the network on
            askedSettings = true
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Only after the settings jump: coming back to this activity rechecks, and moves on if the
        // check now returns false.
        if (askedSettings && !Permission.checkLocationRunEnableInternet(this)) openMain()
    }

    private fun openMain() {
        startActivity(
            Intent(this, NewMainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finish()
    }

    companion object {
        /**
         * This request code only has to match between the permission request and
         * onRequestPermissionsResult.
         */
        private const val LOCATION_REQUEST = 41
    }
}
