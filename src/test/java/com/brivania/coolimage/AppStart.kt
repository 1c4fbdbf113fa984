/*
 * Launches the real app once under Robolectric with native graphics, so real pixels are drawn. It
 * records what a user sees first: the splash, and then whichever of the policy prompt and the home
 * screen comes up. The screenshot helper combines the activity window with any open dialog,
 * because a dialog draws in its own window, which the activity's decor view does not include.
 */
package com.brivania.coolimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.velrinex.standin.BackendServer
import org.junit.Rule
import standin.media.GalleryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command: the host's part of starting the app. It starts the backend stand-in
 * on the port of the app's backend_url setting, registers the gallery stand-in, opens the launcher activity through the real
 * MyApplication and Hilt graph, lets the app run and saves a screenshot of each screen it shows
 * under target/screenshots. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Created when the test class is built, so the folder exists before the first screenshot is
     * written.
     */
    private val dir = File("target/screenshots").apply { mkdirs() }

    /** Draws the activity's window and, over it, a dialog's window where one is showing. */
    private fun screenshot(name: String) {
        // Waiting for idle lets pending composition and layout finish, so the drawn frame is
        // current.
        rule.waitForIdle()
        val decor = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.drawColor(0x66000000)
            canvas.translate((decor.width - dialog.width) / 2f, (decor.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshots/$name.png")
    }

    @Test
    fun start() {
        val server = BackendServer(8765).start()
        // The device's gallery, which on a phone is the OS's.
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        try {
            // The splash shows while the ad stand-in runs, then the app goes on by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screenshot("01-splash")
            // Three more seconds move past the splash before the wait for either screen begins.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // A fresh install asks for the privacy policy; a later start goes on to home.
            rule.waitUntil(10_000) {
                // Either text ends the wait, because which screen follows depends on what the
                // settings already hold.
                listOf("同意", "热门相框").any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            }
            screenshot("02-policy-or-home")
        } finally {
            // Stopped in finally, so a failed wait does not leave the port bound for later runs.
            server.stop()
        }
    }
}
