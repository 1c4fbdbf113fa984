/*
 * Keeps the crop-screen geometry for one image loaded from a URI: the box, the fitted image
 * rectangle, the crop rectangle and the current zoom, angle and offset, all in box coordinates.
 * setupBoxSize must run first, because it loads the bitmap and sets the rectangles that every
 * other method reads. Gestures call transformTo, and setImageToWrapCropBounds then checks whether
 * the transformed image still covers the crop rectangle. If it does not, it animates the offset or
 * the zoom until it does. getCurrentImage scales this geometry into bitmap pixels and draws the
 * cropped result.
 */
package com.calvolin.image.crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
import com.calvolin.image.tools.getImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.roundToInt

class ImageTransformableState(
    private val context: Context,
    private val uri: Uri
) : ImageCropScope {
    /**
     * Scratch matrix shared by all helpers. Each helper resets it before building its own
     * transform, so no state carries over between uses.
     */
    private val matrix = Matrix()
    private var boxRect: Rect = Rect.Zero
    private var contentRect: Rect = Rect.Zero
    /**
     * The image fitted and centred in the box at zoom 1 and angle 0. Every transformed shape is
     * mapped from this rectangle.
     */
    private var imageRect: Rect = Rect.Zero
    /**
     * Observable state, so composables redraw when the crop area changes.
     */
    var cropRect: Rect by mutableStateOf(Rect.Zero)
    /** The Bitmap of the current image to be cropped  */
    var image: ImageBitmap? by mutableStateOf(null)
    override var cropAspectRatio: CropAspectRatio by mutableStateOf(CropAspectRatio.RatioImage)
    override var imageTranslation: ImageTranslation by mutableStateOf(ImageTranslation())

    /**
     * Maps each corner and the centre separately, so a rotated rectangle keeps its corners instead
     * of becoming a bounding box.
     */
    private fun Matrix.mapRectC(r: RectC): RectC {
        return RectC(
            map(r.topLeft), map(r.topRight), map(r.bottomRight), map(r.bottomLeft),
            map(r.center)
        )
    }

    /**
     * Fits the largest centred rectangle of the chosen ratio inside contentRect. For example, with
     * a 300x400 contentRect and a ratio of 1, previewHeight is 300, which is at most 400, so dy is
     * 50 and the crop loses 50 from the top and 50 from the bottom.
     */
    suspend fun changeCropAspectRatio(cropAspectRatio: CropAspectRatio) {
        this.cropAspectRatio = cropAspectRatio
        val previewAspectRatio = cropAspectRatio.getFloat(imageRect.size)
        val previewHeight = contentRect.width / previewAspectRatio
        if (previewHeight <= contentRect.height) {
            val dy = (contentRect.height - previewHeight) / 2
            cropRect = contentRect.copy(
                top = contentRect.top + dy,
                bottom = contentRect.bottom - dy
            )
        } else {
            // The ratio would be too tall, so the code keeps the full height and trims the width
            // instead.
            val previewWidth = contentRect.height * previewAspectRatio
            val dx = (contentRect.width - previewWidth) / 2
            cropRect = contentRect.copy(
                left = contentRect.left + dx,
                right = contentRect.right - dx
            )
        }
        // Suspends until any snap animation ends, so the image covers the new crop area.
        setImageToWrapCropBounds()
    }

    /**
     * Scales and rotates imageRect's corners, then shifts the result by offset in a second pass,
     * so the offset is a plain shift in box units.
     */
    private fun imageCurrentRectC(): RectC {
        val (zoom, angle, offset) = imageTranslation
        matrix.reset()
        matrix.scale(zoom, zoom)
        matrix.rotateZ(angle)
        val transformedRectC = matrix.mapRectC(imageRect.toRectC())
        matrix.reset()
        matrix.translate(offset.x, offset.y)
        return matrix.mapRectC(transformedRectC)
    }

    /**
     * Rotates both shapes by -angle so the image becomes axis-aligned, and tests containment in
     * that frame.
     */
    private fun isImageWrapCropBounds(r: RectC): Boolean {
        val angle = imageTranslation.angle
        matrix.reset()
        matrix.rotateZ(-angle)
        val rotatedImageRectC = matrix.mapRectC(r)
        return rotatedImageRectC.contains(matrix.mapRectC(cropRect.toRectC()))
    }

    /**
     * In the image-aligned frame, it takes positive top-left gaps and negative bottom-right gaps
     * where the image edge lies inside the crop. For example, an image left edge at 10 with the
     * crop left edge at 0 gives x = 10. These gaps are rotated back and negated to give the offset
     * change that closes them.
     */
    private fun calculateImageIndents(imageRectC: RectC): Offset {
        matrix.reset()
        matrix.rotateZ(-imageTranslation.angle)
        val imageRect = matrix.mapRectC(imageRectC).toRect()
        val cropRect = matrix.mapRectC(cropRect.toRectC()).toRect()
        val topLeftDiff = imageRect.topLeft - cropRect.topLeft
        val bottomRightDiff = imageRect.bottomRight - cropRect.bottomRight
        val rightAngleResTopLeft =
            Offset(if (topLeftDiff.x > 0) topLeftDiff.x else 0f, if (topLeftDiff.y > 0) topLeftDiff.y else 0f)
        val rightAngleResBottomRight =
            Offset(if (bottomRightDiff.x < 0) bottomRightDiff.x else 0f, if (bottomRightDiff.y < 0) bottomRightDiff.y else 0f)
        matrix.reset()
        matrix.rotateZ(imageTranslation.angle)
        return -(matrix.map(rightAngleResTopLeft) + matrix.map(rightAngleResBottomRight))
    }

    override fun transformTo(zoom: Float, angle: Float, offset: Offset) {
        imageTranslation = ImageTranslation(zoom, angle, offset)
    }

    /**
     * Picks the fitting axis by comparing aspect ratios. For example, a 2000x1000 bitmap in a
     * 300x400 content area has 2 > 0.75, so it is fitted to width and becomes 300x150. It is then
     * centred in boxRect.
     */
    override fun setupBoxSize(boxWidth: Float, boxHeight: Float, boxSpace: Float) {
        boxRect = Rect(0f, 0f, boxWidth, boxHeight)
        contentRect = boxRect.deflate(boxSpace)
        val bitmap = getImageBitmap(context, uri)
        val (width, height) = when (
            if (bitmap.width.toFloat() / bitmap.height.toFloat()
                > contentRect.width / contentRect.height
            ) {
                Orientation.Horizontal
            } else {
                Orientation.Vertical
            }
            ) {
            Orientation.Vertical -> {
                val h = contentRect.height
                val w = bitmap.width.toFloat() / bitmap.height.toFloat() * h
                Pair(w, h)
            }
            else -> {
                val w = contentRect.width
                val h = w / (bitmap.width.toFloat() / bitmap.height.toFloat())
                Pair(w, h)
            }
        }
        image = bitmap
        imageRect = Rect(
            Offset((boxRect.width - width) / 2, (boxRect.height - height) / 2),
            Size(width, height)
        )
        // The crop starts equal to imageRect, so the image covers it exactly.
        cropRect = Rect(
            (boxRect.width - width) / 2, (boxRect.height - height) / 2,
            boxRect.width - (boxRect.width - width) / 2,
            boxRect.height - (boxRect.height - height) / 2
        )
    }

    /**
     * Returns at once if the image already covers the crop. If centring the image on the crop
     * would be enough, only the edge gaps are animated away by moving the offset. Otherwise the
     * zoom and the offset grow together.
     */
    override suspend fun setImageToWrapCropBounds() {
        val (zoom, angle, offset) = imageTranslation
        val currentRectC = imageCurrentRectC()
        if (isImageWrapCropBounds(currentRectC)) {
            return
        }
        // The apply block only resets the matrix before the translate on the next line.
        val centerOffset = (cropRect.center - currentRectC.center).apply { matrix.reset() }
        matrix.translate(centerOffset.x, centerOffset.y)
        if (isImageWrapCropBounds(matrix.mapRectC(currentRectC))) {
            val imageIndentsLocal = calculateImageIndents(currentRectC)
            animate(
                Offset.VectorConverter, offset, offset + imageIndentsLocal, Offset.Zero,
                tween(500)
            ) { v, _ ->
                transformTo(zoom, angle, v)
            }
        } else {
            matrix.reset()
            matrix.rotateZ(-angle)
            val alignedCrop = matrix.mapRectC(cropRect.toRectC()).toRect()
            val alignedImage = matrix.mapRectC(currentRectC).toRect()
            // The factor that makes the aligned image cover the crop in both axes. For example, a
            // 300x300 crop over a 300x150 image gives max(1, 2) = 2.
            val endZoom = max(alignedCrop.width / alignedImage.width, alignedCrop.height / alignedImage.height)
            val cropRectCentroid = cropRect.center
            val invZoom = -offset / zoom
            val newZoom = endZoom * zoom
            val rotatableCentroid: Offset = cropRectCentroid / zoom + invZoom
            val rotatableCentroidN = rotatableCentroid.rotateBy(0.0f)
            // newOffset is a change, not a position. At the end, offset + newOffset equals the
            // bracketed term times newZoom.
            val newOffset: Offset = (
                -(
                    rotatableCentroidN - (
                        cropRectCentroid / newZoom +
                            (centerOffset / zoom)
                        )
                    )
                ) * newZoom - offset

            // Zoom and offset move together over 500 ms, from their start values at v = 0 to their
            // target values at v = 1.
            animate(0f, 1f, animationSpec = tween(500)) { v, _ ->
                transformTo(zoom + (newZoom - zoom) * v, angle, offset + newOffset * v)
            }
        }
    }

    /**
     * Returns an empty 1x1 bitmap, the smallest Android allows, when no image is loaded. Works on
     * an ARGB_8888 copy so the held image is left untouched.
     */
    override suspend fun getCurrentImage(): ImageBitmap = withContext(Dispatchers.IO) {
        val image = this@ImageTransformableState.image ?: return@withContext ImageBitmap(1, 1)
        var bitmap = image.asAndroidBitmap()
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val originalBitmap = bitmap.asImageBitmap()
        // Bitmap pixels per box unit. For example, a 2000 px bitmap shown 300 wide gives about
        // 6.67. The angle is left unscaled.
        val scaleX: Float = originalBitmap.width / imageRect.width
        val scaleY: Float = originalBitmap.height / imageRect.height

        matrix.reset()
        matrix.scale(scaleX, scaleY)

        val (zoom, angle, offset) = imageTranslation

        val boxRect = matrix.map(boxRect)
        val imageRect = matrix.map(imageRect)
        val cropRect = matrix.map(cropRect)
        val imageTranslation = matrix.map(offset)

        // The box origin expressed in the cropped result's coordinates. It is the pivot for rotate
        // and scale, matching imageCurrentRectC, which transforms about the origin.
        val imageTopLeft = boxRect.topLeft - cropRect.topLeft
        // Where the unzoomed image's top-left lands inside the result bitmap.
        val imageOffset = imageRect.topLeft - cropRect.topLeft

        // Create a new ImageBitmap to hold the cropped result.
        val resultBitmap = ImageBitmap(cropRect.width.roundToInt(), cropRect.height.roundToInt())
        val canvas = Canvas(resultBitmap)

        // Draw the transformed image onto the canvas.
        canvas.translate(imageTranslation.x, imageTranslation.y)
        // Rotation and scale use the same pivot, so the drawn image follows the on-screen
        // transform.
        canvas.rotate(angle, imageTopLeft.x, imageTopLeft.y)
        canvas.scale(zoom, zoom, imageTopLeft.x, imageTopLeft.y)
        canvas.drawImage(originalBitmap, imageOffset, Paint())

        resultBitmap
    }
}
