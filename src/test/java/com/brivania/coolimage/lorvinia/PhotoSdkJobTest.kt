/*
 * Walks the photo SDK screens reached from the home screen: the camera, the album picker and the
 * editors. These are View-based screens in TuFragmentActivity or ComponentActivity rather than
 * Compose. Robolectric does not launch activities the app starts, so next takes the last started
 * intent, checks its target class and builds that activity by hand. click finds a shown TextView
 * by its exact text and taps it, idling the main looper before and after. Each test enters through
 * home, which launches MainActivity and waits for the hot-frames label before acting.
 */
package com.brivania.coolimage.lorvinia

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSdkJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun find(view: View, predicate: (View) -> Boolean) = AppHost.findView(view, predicate)

    private fun Activity.click(text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // Only views that are shown count, so hidden views carrying the same label are skipped.
        val view = find(window.decorView) { it is TextView && it.text == text && it.isShown }
        // The failure message names both the missing text and the activity that lacked it.
        assertNotNull("no $text on ${javaClass.simpleName}", view)
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the activity the app started last, as the system would. */
    private fun <T : Activity> next(type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each call consumes one start, and
        // calls must follow the order in which the app started activities.
        val intent = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup drives the activity through create, start, resume and visible, so its views exist
        // before the test searches them.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun home(action: (ActivityScenario<MainActivity>) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(10_000) { rule.onAllNodesWithText("热门相框").fetchSemanticsNodes().isNotEmpty() }
            action(it)
        }
    }

    /** The album: the first album, then its first photo. */
    private fun pickFromAlbum(): TuFragmentActivity {
        val album = next(TuFragmentActivity::class.java)
        // Album cells carry a title view. The cell whose title starts with Pictures is chosen, and
        // its parent is tapped to open the album.
        val cell = find(album.window.decorView) { it.id == android.R.id.title && (it as TextView).text.startsWith("Pictures") }
        (cell!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Inside the opened album, the first shown icon view is tapped as its first photo.
        find(album.window.decorView) { it.id == android.R.id.icon && it.isShown }!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return album
    }

    @Test
    fun cameraCaptureClosesTheCamera() {
        AppHost.prepare()
        // Gives the device a camera, so the camera button opens the SDK camera rather than the
        // no-camera dialog that HomeJobTest sees.
        shadowOf(AppHost.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        home {
            rule.onNodeWithContentDescription("Camera").performClick()
            val camera = next(TuFragmentActivity::class.java)
            camera.click("拍照")
            // Taking a picture finishes the camera activity.
            assertTrue(camera.isFinishing)
        }
    }

    @Test
    fun editOpensThePickedPhotoInMultiEditWithTheAppsTools() {
        AppHost.prepare()
        // A 60 by 40 picture is added so that the album has a photo to pick.
        AppHost.addImage(AppHost.halves(60, 40))
        home {
            rule.onNodeWithText("编辑").performClick()
            pickFromAlbum()
            // Picking the photo starts a second TuFragmentActivity, the editor.
            val edit = next(TuFragmentActivity::class.java)
            // The app's MultipleFragment names the tools.
            listOf("滤镜", "裁剪", "调整", "贴纸", "文字", "美颜").forEach { name ->
                assertNotNull(name, find(edit.window.decorView) { it is TextView && it.text == name })
            }
            edit.click("完成")
            assertTrue(edit.isFinishing)
        }
    }

    @Test
    fun adjustFromHomeSavesTheEditedPhotoAndFinishes() {
        AppHost.prepare()
        AppHost.addImage(AppHost.halves(60, 40))
        home {
            rule.onNodeWithText("图片调色").performClick()
            val album = pickFromAlbum()
            // In this flow the album finishes and hands the photo to the app's ComponentActivity.
            assertTrue(album.isFinishing)
            val editor = next(ComponentActivity::class.java)
            editor.click("亮度")
            editor.click("完成")
            assertTrue(editor.isFinishing)
            val saved = AppHost.decode(AppHost.galleryImages().first())
            // The saved file keeps the picture's 60-pixel width.
            assertEquals(60, saved.width)
            // Brighter than the picture's pure red.
            assertTrue(android.graphics.Color.green(saved.getPixel(10, 20)) > 0)
        }
    }

    @Test
    fun eachEditorOpensFromItsIntentCode() {
        AppHost.prepare()
        // The picture is written as a PNG into the cache dir, and each editor receives its path
        // through the picture extra.
        val picture = AppHost.app.cacheDir.resolve("picture.png").apply {
            outputStream().use { AppHost.halves(60, 40).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // 0 filter, 1 brush and 4 smudge save to the gallery and finish; 2 sticker and 3 wipe
        // hand their result to delegates that keep the editor open.
        for ((code, saves) in listOf(0 to true, 1 to true, 2 to false, 3 to false, 4 to true)) {
            // Records the gallery size before each run; a saving editor adds exactly one image.
            val before = AppHost.galleryImages().size
            val intent = Intent(AppHost.app, ComponentActivity::class.java).putExtra("component", code).putExtra("picture", picture.path)
            // Built directly from the intent, with the component extra choosing the editor.
            val editor = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
            editor.click("完成")
            assertEquals("code $code", saves, editor.isFinishing)
            assertEquals("code $code", before + if (saves) 1 else 0, AppHost.galleryImages().size)
        }
        // At least one code saved an image, so the gallery is not empty at the end.
        assertFalse(AppHost.galleryImages().isEmpty())
    }
}
