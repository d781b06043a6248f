/*
 * Shared helpers for every test here. backend starts the in-process StandInServer and sets the
 * api.base.url system property to its port, so it must run before any activity is built. launch
 * grants location and runs LauncherActivity through to the activity it starts, and login works
 * through the login tab using the one-time password the server recorded. Every wait goes through
 * waitUntil, which moves Robolectric's paused main looper forward in 50 ms steps. describe renders
 * the visible view tree, and texts, shows and gone are built on its quoted text lines.
 */
package com.jalsarix.resturant.food

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * Test-side helpers: the stand-in backend started in-process (the app's base URL setting points
 * at it), waiting on the main looper while requests run, following started activities, and
 * reading a screen's visible views.
 */
object Screens {
    /**
     * Set by backend and read by tests to inspect or change the server's data; it stays null until
     * backend first runs.
     */
    var server: StandInServer? = null

    /**
     * Starts a fresh stand-in on a free port with the given data file and points the app at it.
     * Also drops Material's process-wide SnackbarManager, which Robolectric does not reset: an
     * earlier test's message stays current there, and this test's first one would wait behind it.
     */
    fun backend(data: String = System.getProperty("standin.data") ?: "stubs/data/store.json"): StandInServer {
        // The previous test's server is stopped, so only the new one is listening.
        server?.stop()
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        val started = StandInServer(File(data))
        // The port comes from start(), and the property is set before anything else builds an
        // activity that reads its base URL.
        System.setProperty("api.base.url", "http://127.0.0.1:${started.start()}/")
        server = started
        return started
    }

    /** Runs the main looper (and its clock) until [done] holds. */
    fun waitUntil(seconds: Long = 20, done: () -> Boolean) {
        // The timeout counts wall-clock time, not looper time: with the default of 20, the loop
        // gives up after 20 real seconds.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // idleFor moves the looper clock on by 50 ms and runs whatever falls due; the sleep
            // gives background threads real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets the app run for [seconds] of real time (requests finish, the looper clock moves on). */
    fun settle(seconds: Long = 2) {
        val end = System.currentTimeMillis() + seconds * 1000
        // The timeout is 5 seconds above the deadline, so waitUntil never fails before the
        // deadline has passed.
        waitUntil(seconds + 5) { System.currentTimeMillis() > end }
    }

    /** The next screen of the app that was started (system requests such as permissions skipped). */
    fun started(): Intent {
        var intent: Intent? = null
        waitUntil {
            // Each call consumes the next entry in the queue; intents without a component, such as
            // permission requests, are taken and skipped, so any started intent is returned only
            // once.
            val next = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
            if (next?.component != null) intent = next
            intent != null
        }
        return intent!!
    }

    /** The next activity started by the app, built and resumed as Android would. */
    fun <T : Activity> follow(): T {
        val intent = started()
        // The class is loaded from the intent's component name, and the cast to T is unchecked: a
        // wrong T shows up only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Backend up, location allowed (as SplashActivity asks), the launcher run to its next screen. */
    fun <T : Activity> launch(data: String = "stubs/data/store.json"): T {
        backend(data)
        shadowOf(ApplicationProvider.getApplicationContext<App>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // T is inferred at the call site from the type the caller expects.
        return follow()
    }

    /**
     * Logs the stand-in's customer in through the account tab of [main], as a user does: phone,
     * then the one-time password the stand-in issued. Ends on the account screen.
     */
    fun login(main: NewMainActivity, phone: String = "07700900123") {
        val nav = Navigation.findNavController(main, R.id.main_container)
        // The destination changes before its fragment's transaction runs: wait for the fields.
        fun <T : View> view(id: Int): T = waitUntil { main.findViewById<View>(id) != null }.let { main.findViewById(id) }
        main.binding.bottomNavigationView.selectedItemId = R.id.login
        view<EditText>(R.id.etLoginPhone).setText(phone)
        view<View>(R.id.btnLoginSendOtp).performClick()
        // The code is read from the server's state keyed by phone, and only exists after the send
        // button has been handled.
        view<EditText>(R.id.etOtp).setText(server!!.state.otps[phone])
        view<View>(R.id.btnVerifyOtp).performClick()
        waitUntil { nav.currentDestination?.id == R.id.account }
    }

    /** Waits until [text] shows under [root]. */
    fun shows(root: View, text: String) = waitUntil { texts(root).any { text in it } }

    /**
     * Waits until [text] no longer shows under [root]. A message queued behind another that still
     * shows is held only weakly by SnackbarManager, and a garbage collection drops it: let each
     * message time out before the next.
     */
    fun gone(root: View, text: String) = waitUntil { texts(root).none { text in it } }

    /** Waits for the latest toast and returns its text. */
    fun toast(): String {
        waitUntil { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Visible views of [root] as lines: type, id name and text. */
    fun describe(root: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        // An invisible or gone view is skipped together with its whole subtree.
        if (root.visibility != View.VISIBLE) return out.toString()
        // Only positive ids are looked up, and runCatching turns an id without a resource entry
        // name into no name.
        val id = if (root.id > 0) runCatching { root.resources.getResourceEntryName(root.id) }.getOrNull() else null
        val text = (root as? TextView)?.text?.takeIf { it.isNotEmpty() }
        out.append("  ".repeat(depth)).append(root.javaClass.simpleName)
        id?.let { out.append(" #").append(it) }
        text?.let { out.append(" \"").append(it).append('"') }
        out.append('\n')
        if (root is ViewGroup) for (i in 0 until root.childCount) describe(root.getChildAt(i), depth + 1, out)
        return out.toString()
    }

    /** The visible texts under [root]. */
    fun texts(root: View): List<String> =
        describe(root).lines().mapNotNull { line -> line.substringAfter('"', "").takeIf { it.isNotEmpty() }?.dropLast(1) }
}
