/*
 * Application subclass that builds the Kodein container for the app and, at process start,
 * initializes the preference helpers and Firebase. It stores the analytics instance in the
 * top-level `analytics` property and keeps a process-wide deep-link store id in its companion.
 */
package com.jalsarix.resturant.food

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.jalsarix.resturant.food.di.initKodein
import com.jalsarix.resturant.food.util.PreferenceAboutPopup
import com.jalsarix.resturant.food.util.PreferenceHomePopup
import com.jalsarix.resturant.food.util.PreferenceMenuPopUp
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import kotlin.system.exitProcess
import org.kodein.di.KodeinAware

class App : Application(), KodeinAware {

    /**
     * Built during construction, before onCreate runs, by passing this application to initKodein;
     * activities that use `by kodein()` resolve their dependencies through it.
     */
    override val kodein = initKodein(this)

    companion object {
        // Shared by the whole process through the companion; it stays empty until other code
        // assigns it.
        var deepLinkStoreId = ""
    }

    override fun onCreate() {
        super.onCreate()
        // The preference helpers are initialized before any Firebase setup, each with this
        // application as context.
        PreferenceUtility.init(this)
        PreferenceUtilityRem.init(this)
        PreferenceHomePopup.init(this)
        PreferenceAboutPopup.init(this)
        PreferenceMenuPopUp.init(this)

        // Firebase is initialized explicitly before messaging auto-init is turned on and the
        // analytics instance is fetched.
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        // Assigns the lateinit top-level `analytics`; reading it before this line runs throws
        // UninitializedPropertyAccessException.
        analytics = FirebaseAnalytics.getInstance(this)
    }
    private fun sendLogFile(ex: Throwable) {
        println("ex " + ex.message)
        val fullName: String = getFile(ex)
        println("fullName $fullName")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("developer@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "MyApp log file")
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://$fullName"))
        intent.putExtra(Intent.EXTRA_TEXT, "Log file attached.")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        exitProcess(1)
    }

    private fun getFile(ex: Throwable): String {
        val file = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES), "LogFile.txt"
        )
        try {
            if (file.exists()) file.delete()
            file.createNewFile()
            val printWriter = PrintWriter(file)
            ex.printStackTrace(printWriter)
            printWriter.flush()
            printWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file.absolutePath
    }
}
