/*
 * Opens the system content picker for a MIME type and hands the caller the path of a cache copy of
 * the chosen file. Only one callback is pending at a time: pickFile stores it, and the result
 * clears it before use.
 */
package com.brivania.coolimage.tools

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

/**
 * Registers its launcher when constructed, so it must be made before the activity is created.
 * The picked content is copied into the cache, and the callback gets that file's path.
 */
class FilePicker(private val activity: ComponentActivity) {
    private var onPicked: ((String) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val callback = onPicked ?: return@registerForActivityResult
        onPicked = null
        if (uri != null) callback(copyToCache(uri).absolutePath)
    }

    fun pickFile(mime: String, onPicked: (path: String) -> Unit) {
        this.onPicked = onPicked
        launcher.launch(mime)
    }

    private fun copyToCache(uri: Uri): File {
        // Named by the millisecond clock; the copy stays in the cache.
        val file = File(activity.cacheDir, "picked_${System.currentTimeMillis()}")
        activity.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}

/** Frame and sticker images are paths in the app's assets. */
fun getImageModel(url: String): Uri = Uri.parse("file:///android_asset/$url")
