package com.brivania.coolimage

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.theme.AppTheme
import androidx.test.core.app.ApplicationProvider
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.dataStore
import com.velrinex.standin.BackendServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.media.GalleryProvider

/**
 * The host's part for tests that drive a job from MainActivity: the device gallery, granted
 * permissions, and a start that already agreed to the policy and saw the guide.
 */
object AppHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The backend stand-in, on a free port, for every test of this run. */
    val backend: BackendServer by lazy {
        // Port 0 lets the OS pick a free port; ContrastBackend reads this property on every
        // request, ahead of its backend_url resource.
        BackendServer(0).start().also { System.setProperty("backend.url", "http://127.0.0.1:${it.port}/") }
    }

    fun prepare() {
        // Reading the lazy property starts the server on the first prepare of the run; later calls
        // reuse it.
        backend
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        runBlocking {
            app.dataStore.edit {
                it[PreferencesKeys.POLICY_FLAG] = true
                it[PreferencesKeys.FIRST_LAUNCH] = false
                it[PreferencesKeys.AD_SWITCH] = false
                // Removing the token makes each test start signed out, whatever an earlier test
                // stored.
                it.remove(PreferencesKeys.TOKEN)
            }
        }
    }

    /** Puts the bitmap into the gallery as a PNG and gives its uri. */
    fun addImage(bitmap: Bitmap): Uri {
        val values = ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, "test.png"); put(MediaStore.Images.Media.MIME_TYPE, "image/png") }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // PNG is lossless and ignores the quality value, so the pixels read back equal those
        // written.
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    /** The gallery's images, newest first. */
    fun galleryImages(): List<Uri> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { cursor ->
            buildList { while (cursor.moveToNext()) add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0).toString())) }
        }

    /**
     * Fails the test at once when the image cannot be opened or decoded.
     */
    fun decode(uri: Uri): Bitmap = decodeOrNull(uri)!!

    /** The newest image once the gallery holds [count] and it is written, else null. */
    fun saved(count: Int): Bitmap? = galleryImages().takeIf { it.size == count }?.let { decodeOrNull(it.first()) }

    /** Null while the image is still being written. */
    fun decodeOrNull(uri: Uri): Bitmap? = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    /** The bitmap's pixels, row by row. */
    fun pixels(bitmap: Bitmap): List<Int> = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.toList()

    /** A picture whose left half is red and right half blue. */
    fun halves(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        // Columns with x below width / 2 are red, so for a width of 5, columns 0 and 1 are red and
        // blue gets the extra column.
        for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (x < width / 2) 0xFFFF0000.toInt() else 0xFF0000FF.toInt())
    }

    /** Opens the app's graph on [route], for the routes that no screen leads to. */
    fun openRoute(scenario: ActivityScenario<MainActivity>, route: String) = scenario.onActivity { activity ->
        activity.setContent {
            // setContent replaces the activity's whole composition, so the listener local and the
            // theme are supplied again around the graph.
            CompositionLocalProvider(LocalActivityListener provides ActivityListener()) {
                // The graph gets the activity's own camera and picture delegates and starts at the
                // given route.
                AppTheme { NavGraph(activity, activity.cameraDelegate, activity.pictureDelegate, route) }
            }
        }
    }

    /** The first view, depth first, that matches. */
    fun findView(view: View, predicate: (View) -> Boolean): View? = when {
        // A matching group is returned before its children are searched.
        predicate(view) -> view
        // Children are searched in index order, and the search stops at the first subtree that has
        // a match.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), predicate) }
        else -> null
    }
}
