/*
 * Holds an image with a list of stickers placed on it and renders them into a full-resolution
 * copy. Stickers are added, focused, moved and removed through the scope methods, and each is
 * stored as a StickerTranslation in a snapshot list that Compose observes; currentIndex marks the
 * focused one, or -1 for none. setupImageWidth must run before getCurrentImageBitmap, because
 * rendering uses the display rectangle it computes to map display-space offsets and sizes to
 * bitmap pixels.
 */
package com.calvolin.image.sticker

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.graphics.scale
import androidx.compose.ui.platform.LocalContext
import com.calvolin.image.tools.getImageBitmap
import mu.KotlinLogging
import kotlin.math.roundToInt

/**
 * Width every sticker is drawn at in display units; its height follows from the sticker's own
 * aspect ratio.
 */
const val stickerWidth = 500f
private val logger = KotlinLogging.logger {  }

@Composable
fun rememberImageStickerState(imageUri: Uri): ImageStickerState {
    val context = LocalContext.current
    // Keyed on the URI, so a new URI builds a fresh state and drops all stickers.
    return remember(imageUri) {
        ImageStickerState(context, imageUri)
    }
}

class ImageStickerState(context: Context, imageUri: Uri): ImageStickerScope{
    private val matrix = Matrix()
    private var imageRect = Rect.Zero
    val imageBitmap = getImageBitmap(context, imageUri)
    val translations = mutableStateListOf<StickerTranslation>()
    var currentIndex: Int by mutableStateOf(-1)

    override fun addSticker(imageBitmap: ImageBitmap) {
        translations.add(StickerTranslation(imageBitmap))
        // A newly added sticker takes focus.
        currentIndex = translations.lastIndex
    }

    /**
     * 根据显示宽度和图片宽高比计算图片显示区域
     * */
    override fun setupImageWidth(width: Float) {
        val aspectRatio = imageBitmap.width.toFloat() / imageBitmap.height
        val height = width / aspectRatio
        imageRect = Rect(Offset.Zero, Size(width, height))
    }

    override fun removeSticker(index: Int) {
        // Focus is cleared because removal shifts every later index down by one.
        currentIndex = -1
        translations.removeAt(index)
    }

    override fun focus(index: Int) {
        currentIndex = index
    }

    override fun unFocus(index: Int) {
        // Only the focused index can clear focus; calls with any other index change nothing.
        if(index == currentIndex){
            currentIndex = -1
        }
    }

    override fun transformTo(
        index: Int,
        zoom: Float,
        angle: Float,
        offset: Offset
    ) {
        // Indices at or past the end of the list are ignored.
        if(index < translations.size) {
            // Replacing the element with a copy is what makes the snapshot list notify its
            // observers.
            translations[index] = translations[index].copy(
                zoom = zoom,
                angle = angle,
                offset = offset
            )
        }
    }

    override suspend fun getCurrentImageBitmap(): ImageBitmap {
        val dst = imageBitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true).asImageBitmap()
        val canvas = Canvas(dst)
        val paint = Paint()

        // Bitmap pixels per display unit: a 2000x1000 bitmap shown 1000 wide gives a 1000x500 rect
        // and ratios of 2.
        val ratioX = dst.width / imageRect.width
        val ratioY = dst.height / imageRect.height
        val imageCenter = Offset(dst.width / 2f, dst.height / 2f)
        translations.forEach {
            canvas.save()
            val src = it.imageBitmap
            val stickerRatio = src.width.toFloat() / src.height
            // A 250x100 sticker gets height 200, so at ratio 2 it is drawn 1000x400 at (500, 300),
            // centred in the bitmap.
            val stickerHeight = stickerWidth / stickerRatio
            val dstSize = Size(ratioX * stickerWidth, ratioY * stickerHeight)
            val stickerDstOffset = Offset((dst.width - dstSize.width) / 2, (dst.height - dstSize.height) / 2)
            // The shared matrix is reset for each sticker, so it holds only the display-to-bitmap
            // scale.
            matrix.reset()
            matrix.scale(ratioX, ratioY)
            val offset = matrix.map(it.offset)
            // Canvas transforms apply to the drawing in reverse order: the sticker is shifted by
            // its scaled offset, then zoomed and rotated about the image centre.
            canvas.rotate(it.angle, imageCenter.x, imageCenter.y)
            canvas.scale(it.zoom, it.zoom, imageCenter.x, imageCenter.y)
            canvas.translate(offset.x, offset.y)
            val scaledSticker = Bitmap.createScaledBitmap(
                src.asAndroidBitmap(), dstSize.width.roundToInt(), dstSize.height.roundToInt(), true)
            canvas.drawImage(scaledSticker.asImageBitmap(), stickerDstOffset, paint)
            // Restoring undoes this sticker's transforms before the next sticker is drawn.
            canvas.restore()
        }
        return dst
    }
}
