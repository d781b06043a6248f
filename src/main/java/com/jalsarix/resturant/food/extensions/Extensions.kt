/*
 * Shared helpers for logging, placeholder images, device and app identity, analytics events, and
 * fragment and activity conveniences. Most are thin wrappers; getDeviceUuid and the version lookup
 * supply fallbacks so callers always get a non-null string.
 */
package com.jalsarix.resturant.food.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.analytics
import com.jalsarix.resturant.food.util.Keyboard
import com.jalsarix.resturant.food.util.PreferenceUtility
import java.util.UUID

/*
 * Small helpers used across the app. Where callers use two forms of one helper (log, getAppVersion,
 * arrayDefaultImage) both are declared; @JvmName keeps their JVM names apart.
 */

/** Debug log line. */
fun log(tag: String, msg: String) {
    Log.d(tag, msg)
}

/** Debug log line with this string as the tag. */
@JvmName("logWithTag")
fun String.log(msg: String) {
    Log.d(this, msg)
}

/** The four placeholder drawables, picked by position % 4. */
@get:JvmName("arrayDefaultImageValue")
val arrayDefaultImage: IntArray = intArrayOf(
    R.drawable.placeholder_1, R.drawable.placeholder_2, R.drawable.placeholder_3, R.drawable.placeholder_4
)

/**
 * Function form of arrayDefaultImage; both return the same array instance, so changing an element
 * is seen through both.
 */
fun getArrayDefaultImage(): IntArray = arrayDefaultImage

/** The device's ANDROID_ID, or else the stored UUID, or else a new random one. */
fun getDeviceUuid(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.takeIf { it.isNotEmpty() }
        ?: PreferenceUtility.getString("UUID")?.takeIf { it.isNotEmpty() }
        ?: UUID.randomUUID().toString()

/** versionName of the installed app, "" when unknown. */
fun getAppVersion(context: Context): String = versionNameOf(context)

/**
 * Extension form of getAppVersion(context); the JvmName stops it clashing with the top-level
 * function, whose JVM signature is the same.
 */
@JvmName("appVersionOf")
fun Context.getAppVersion(): String = versionNameOf(this)

/**
 * A package that cannot be found, or a null versionName, both give "" rather than an exception.
 */
private fun versionNameOf(context: Context): String = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

/** Logs named app events to Firebase Analytics. */
class AppEventLogger {
    fun logEvent(name: String) {
        // Sends the name with no parameter bundle through the app-wide analytics instance.
        analytics.logEvent(name, null)
    }
}

/** The app-wide event logger; [context] is the calling screen (the logger itself is app-wide). */
@Suppress("UNUSED_PARAMETER")
fun getAppsFbEventLogger(context: Context): AppEventLogger = AppEventLogger()

fun Fragment.showToast(message: String) {
    // Does nothing when the fragment is not attached, because context is then null.
    context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
}

fun Fragment.showSnackBar(message: String, view: View) {
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}

fun Fragment.hideSoftKeyboard() {
    // Skipped when the fragment has no activity.
    activity?.let { Keyboard.hide(it) }
}

/** Colour int of a colour resource. */
fun Fragment.getColor(colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)

/** Opens the share chooser with the store's share message and the user's referral code. */
fun Activity.shareAndEarn(message: String?, referralCode: String) {
    // A null or blank message is dropped: message "Eat with us" and code "AB12" give two lines,
    // "Eat with us" then "Referral code: AB12"; a blank message gives only the second.
    val text = listOfNotNull(message?.takeIf { it.isNotBlank() }, "Referral code: $referralCode").joinToString("\n")
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, "Share via"))
}
