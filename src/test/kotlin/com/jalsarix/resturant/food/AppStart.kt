/*
 * Runs the whole app once as a user sees it on first start. It starts the local StandInServer
 * through Screens.backend and grants both location permissions, so the launcher goes on past
 * SplashActivity. It then builds LauncherActivity and follows the activity that it starts. After
 * three seconds of real time for requests to finish, it prints that window's visible view tree and
 * draws the window into a PNG file.
 */
package com.jalsarix.resturant.food

import android.Manifest
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the stand-in backend, then the app from its launcher activity as Android
 * starts it; prints what the window shows and writes target/start.png. Run only on request
 * (surefire excludes it from the test suite).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        Screens.backend()
        // The user allows location on first start, as SplashActivity asks.
        shadowOf(ApplicationProvider.getApplicationContext<App>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val shown = Screens.follow<android.app.Activity>()
        Screens.settle(3)
        val root = shown.window.decorView
        println("== ${shown.javaClass.simpleName}\n" + Screens.describe(root))
        // Both sides are clamped to at least 1 because createBitmap throws on a zero width or
        // height, which a window that was never laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
