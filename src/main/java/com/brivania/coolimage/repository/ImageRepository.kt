/*
 * Writes bitmaps into the shared image collection and loads images back as Compose bitmaps.
 */
package com.brivania.coolimage.repository

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.graphics.ImageBitmap
import com.calvolin.image.tools.getImageBitmap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ImageRepository @Inject constructor(@ApplicationContext private val context: Context) {
    private val imageFormat = ImageFormat()

    /** Puts the bitmap into the device's gallery and returns its uri. */
    fun saveImage(bitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            // The millisecond timestamp keeps names apart; the extension and the MIME type both
            // come from imageFormat, so the name matches the encoded bytes.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.${imageFormat.extension}")
            put(MediaStore.Images.Media.MIME_TYPE, "image/${imageFormat.text.lowercase()}")
        }
        val resolver = context.contentResolver
        // If the provider cannot create the row, nothing is written and null is returned.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // use closes the stream after compress, whatever compress returns.
        resolver.openOutputStream(uri)?.use { bitmap.compress(imageFormat.format, 100, it) }
        return uri
    }

    fun uriToImageBitmap(uri: Uri): ImageBitmap = getImageBitmap(context, uri)
}
