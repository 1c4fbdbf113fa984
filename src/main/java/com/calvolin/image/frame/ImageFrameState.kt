/*
 * Holds the editing state for a photo frame with several image boxes and renders the finished
 * picture. initImage must run first: it sets the frame size and fills the box list from the
 * frame's coordinates, and both addImage and rendering index into that list. addImage and
 * translation write per-box entries into an observable map keyed by box index.
 * getCurrentImageBitmap draws each filled box and then lays the frame image over them.
 */
package com.calvolin.image.frame

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.graphics.scale
import com.calvolin.image.tools.assetToImageBitmap
import kotlin.math.roundToInt

class ImageFrameState constructor(
    private val context: Context, private val imageFrame: ImageFrame
) : ImageFrameScope {
    /**
     * Calls assetToImageBitmap on every read rather than keeping the result.
     */
    override val frameImageBitmap: ImageBitmap
        get() = assetToImageBitmap(context = context, assetsPath = imageFrame.imageUrl)
    /**
     * Only initImage fills this list; its indices are the keys of imageTranslationMap and the
     * valid values of currentIndex.
     */
    override val imageBoxInfoList: SnapshotStateList<FrameImageBoxInfo> = mutableStateListOf()
    override val imageTranslationMap: SnapshotStateMap<Int, FrameImageTranslation> =
        mutableStateMapOf()
    /**
     * The box that the next addImage fills, held in Compose state so readers recompose when it
     * changes.
     */
    override var currentIndex: Int by mutableStateOf(0)

    override fun changeCurrent(index: Int) {
        currentIndex = index
    }

    private val matrix = Matrix()
    /**
     * Set by initImage; reading it before then, as getCurrentImageBitmap does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var frameBoxRect: Rect
    fun initImage(boxWidth: Float, boxHeight: Float) {
        frameBoxRect = Rect(topLeft = Offset.Zero, bottomRight = Offset(boxWidth, boxHeight))
        // Box coordinates are given for a 720x1080 frame and are scaled to the actual box size
        imageBoxInfoList.addAll(imageFrame.dataCoordinates.map { dataCoordinate ->
            matrix.reset()
            // Width and height scale separately, so a 360x540 box gives 0.5 for both and a
            // 200-wide data rect becomes 100 wide; each call of initImage appends another full set
            // of boxes.
            val scale = frameBoxRect.width / 720f
            matrix.scale(x = scale, y = frameBoxRect.height / 1080f)
            val imageBoxCoordinateRect =
                matrix.map(dataCoordinate.toImageBoxCoordinate().toRect())
            FrameImageBoxInfo(
                width = imageBoxCoordinateRect.width,
                height = imageBoxCoordinateRect.height,
                offset = imageBoxCoordinateRect.topLeft
            )
        })
    }

    /**
     * Fits the image to the current box's width and, if it then falls short of the box height,
     * enlarges it to cover the box. For a 300x400 box and a 600x400 image the width scale is 0.5
     * and the fitted height is 200, so imageScale is 2; a taller image keeps 1.
     */
    override fun addImage(imageBitmap: ImageBitmap) {
        val frameImageBoxInfo = imageBoxInfoList[currentIndex]

        val scale = frameImageBoxInfo.width / imageBitmap.width.toFloat()
        val actualImageHeight = imageBitmap.height * scale
        val imageScale = if (actualImageHeight < frameImageBoxInfo.height) {
            frameImageBoxInfo.height / actualImageHeight
        } else {
            1f
        }
        // imageScale goes in the second position, which getCurrentImageBitmap destructures as
        // zoom.
        imageTranslationMap[currentIndex] =
            FrameImageTranslation(imageBitmap, imageScale)
        // Moves on only when a next box exists and is still empty, so filling the last box, or a
        // box before a filled one, leaves currentIndex in place.
        if (currentIndex < imageBoxInfoList.lastIndex && imageTranslationMap[currentIndex + 1] == null) {
            currentIndex++
        }
    }


    /**
     * Stores absolute values that replace the previous zoom, angle and offset rather than adding
     * to them; an index with no image is ignored.
     */
    override fun translation(
        index: Int,
        zoom: Float,
        angle: Float,
        offset: Offset,
    ) {
        val frameImageTranslation: FrameImageTranslation = imageTranslationMap[index] ?: return
        imageTranslationMap[index] =
            frameImageTranslation.copy(zoom = zoom, angle = angle, offset = offset)
    }

    override suspend fun getCurrentImageBitmap(): ImageBitmap {
        val paint = Paint()
        val bitmap = ImageBitmap(
            width = frameBoxRect.width.roundToInt(), height = frameBoxRect.height.roundToInt()
        )
        val canvas = Canvas(bitmap)
        // Boxes are drawn in list order, so a later box covers an earlier one where they overlap;
        // boxes without an image are skipped.
        imageBoxInfoList.forEachIndexed { index, frameImageBoxInfo ->
            val imageTranslation = imageTranslationMap[index] ?: return@forEachIndexed
            val (image, zoom, angle, offset) = imageTranslation

            // A box-sized bitmap crops whatever the zoom, rotation or offset push outside the box.
            val subBitmap = ImageBitmap(
                width = frameImageBoxInfo.width.roundToInt(),
                height = frameImageBoxInfo.height.roundToInt()
            )
            val subCanvas = Canvas(subBitmap)
            val center =
                Offset(x = frameImageBoxInfo.width / 2f, y = frameImageBoxInfo.height / 2f)
            // Rotation and zoom pivot on the box centre and are set before translate, so the
            // offset is applied in the rotated and zoomed space.
            subCanvas.rotate(degrees = angle, pivotX = center.x, pivotY = center.y)
            subCanvas.scale(zoom, zoom, pivotX = center.x, pivotY = center.y)
            subCanvas.translate(
                dx = offset.x,
                dy = offset.y
            )
            val scale = frameImageBoxInfo.width / image.width.toFloat()
            // Centres the width-fitted image vertically: a 600x400 image in a 300x400 box becomes
            // 300x200 and starts at y = 100, while a taller image gets a negative y and is cut at
            // top and bottom.
            val actualOffset = Offset(
                x = 0f,
                y = (frameImageBoxInfo.height - image.height * scale) / 2f
            )
            // ●　根据精灵框的宽和图片原始大小的宽度计算比例，重新计算目标图片的大小，以及偏移量
            val scaleImage = Bitmap.createScaledBitmap(
                image.asAndroidBitmap(),
                frameImageBoxInfo.width.roundToInt(),
                (image.height * scale).roundToInt(),
                true
            )
            // Copy into a mutable ARGB_8888 bitmap before drawing it
            val mutableCopy = scaleImage.copy(Bitmap.Config.ARGB_8888, true)
            subCanvas.drawImage(image = mutableCopy.asImageBitmap(), topLeftOffset = actualOffset, paint)

            // save and restore stop each box's translate from carrying over to the next box.
            canvas.save()

            canvas.translate(dx = frameImageBoxInfo.offset.x, frameImageBoxInfo.offset.y)
            canvas.drawImage(image = subBitmap, topLeftOffset = Offset.Zero, paint)
            canvas.restore()
        }
        // The frame image is scaled to the box size and drawn over the placed images
        val image = Bitmap.createScaledBitmap(
            frameImageBitmap.asAndroidBitmap(),
            frameBoxRect.width.roundToInt(),
            frameBoxRect.height.roundToInt(),
            true
        )
        // Copy into a mutable ARGB_8888 bitmap before drawing it
        val mutableCopy = image.copy(Bitmap.Config.ARGB_8888, true)
        // Drawn last so the frame covers the placed images; the result has the rounded size of the
        // box given to initImage.
        canvas.drawImage(image = mutableCopy.asImageBitmap(), topLeftOffset = Offset.Zero, paint)
        return bitmap
    }
}
