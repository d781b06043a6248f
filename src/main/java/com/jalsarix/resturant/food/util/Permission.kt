/*
 * Checks the location permissions and network state for the app's startup and location screens.
 * checkLocationRunEnableInternet reports whether either check fails. checkLocationPermission needs
 * both permissions and starts the system request when one is missing, leaving the answer to the
 * fragment's onRequestPermissionsResult.
 */
package com.jalsarix.resturant.food.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Location permission and connectivity checks. */
object Permission {
    private val LOCATION = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** Request code of the location request; the fragment's onRequestPermissionsResult handles it. */
    const val LOCATION_REQUEST_CODE = 100

    /**
     * Either permission is enough here, so a device granted only coarse location counts as having
     * location.
     */
    private fun hasLocation(context: Context) = LOCATION.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the value is null, which compares as false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when the app must first ask the user: the location permission is not granted or there
     * is no internet connection (LauncherActivity then opens SplashActivity).
     */
    fun checkLocationRunEnableInternet(activity: Activity): Boolean =
        !hasLocation(activity) || !isOnline(activity)

    /**
     * True when both location permissions are granted; otherwise asks for them (request code 100)
     * and returns false.
     */
    @Suppress("DEPRECATION")
    fun checkLocationPermission(fragment: Fragment): Boolean {
        val context = fragment.requireContext()
        // Unlike hasLocation, this needs every permission granted, so coarse-only access still
        // triggers a new request.
        if (LOCATION.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) return true
        fragment.requestPermissions(LOCATION, LOCATION_REQUEST_CODE)
        return false
    }
}
