/*
 * Shows an image under a fixed crop overlay. ImageCropBox reports its pixel size and spacing to
 * the state once. If the state holds an image, it draws that image in a layer that the state's
 * imageTranslation moves, scales and rotates, with cropTransformable attached to that layer.
 * CropCanvas is drawn outside that layer, so it stays still while the image moves: it dims the
 * area, clears cropRect and outlines it with a thirds grid.
 */
package com.calvolin.image.crop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.calvolin.image.tools.getImageSize

/**
 * 图片 裁剪区域视窗
 */
@Composable
fun ImageCropBox(
    modifier: Modifier,
    imageCropState: ImageTransformableState
) {
    val density = LocalDensity.current

    // 区域布局间隔
    val spaceDp = 16.dp
    // Converted to pixels for the state; the same 16dp also pads the image below, so at density
    // 2.5 this is 40px.
    val boxSpace = with(density) { spaceDp.toPx() }

    BoxWithConstraints(modifier = modifier, propagateMinConstraints = false) {

        // Keyed on Unit, so setupBoxSize runs once when this enters composition; later changes of
        // the box's constraints don't call it again.
        LaunchedEffect(Unit) {
            imageCropState.setupBoxSize(
                boxWidth = with(density) { this@BoxWithConstraints.maxWidth.toPx() },
                boxHeight = with(density) { this@BoxWithConstraints.maxHeight.toPx() },
                boxSpace = boxSpace
            )
        }

        imageCropState.image?.let { imageBitmap ->
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .cropTransformable(imageCropState)
                    .graphicsLayer {
                        // Destructures imageTranslation in zoom, angle, offset order; both axes
                        // share the one zoom.
                        imageCropState.imageTranslation.let { (zoom, angle, offset) ->
                            translationX = offset.x
                            translationY = offset.y
                            scaleX = zoom
                            scaleY = zoom
                            rotationZ = angle
                            // Scale and rotation pivot on the box's top-left corner, so with zoom
                            // 2, no rotation and zero offset, a point at (100, 50) lands at (200,
                            // 100).
                            transformOrigin = TransformOrigin(0f, 0f)
                        }
                    },
                propagateMinConstraints = false
            ) {
                // Sized from the bitmap and this box's max constraints; padding comes before size,
                // so the image's layout takes that size plus 16dp on each side.
                val (imageWidth, imageHeight) = getImageSize(
                    imageBitmap,
                    maxWidth,
                    maxHeight
                )

                Image(
                    bitmap = imageBitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(spaceDp)
                        .size(imageWidth, imageHeight)
                        .align(Alignment.Center)
                )
            }

            // Sibling of the transformed box and drawn after it, so it sits on top in
            // untransformed coordinates, the space cropRect is given in.
            CropCanvas(
                modifier = Modifier.fillMaxSize(),
                rect = imageCropState.cropRect
            )
        }

    }
}


/**
 * 绘制裁剪区域
 */
@Composable
fun CropCanvas(modifier: Modifier = Modifier, rect: Rect) {
    Canvas(modifier = modifier.graphicsLayer {
        // Alpha below 1 renders the canvas into its own offscreen layer, so the BlendMode.Src rect
        // below clears only the dim fill, not the image beneath.
        alpha = 0.99f
    }) {
        drawRect(
            color = Color(0x55000000),
            topLeft = Offset.Zero,
            size = size
        )
        // Src replaces the dim pixels inside the crop rect with transparent ones, cutting a clear
        // window.
        drawRect(
            color = Color.Transparent,
            topLeft = rect.topLeft,
            size = rect.size,
            blendMode = BlendMode.Src
        )

        // 绘制边框
        drawRect(
            color = Color.White,
            topLeft = rect.topLeft,
            size = rect.size,
            style = Stroke(width = 5f)
        )

        // 绘制分格线
        val oneThirdWidth = rect.width / 3
        // With a 300px wide rect, the vertical lines fall 100px and 200px right of its left edge.
        drawLine(
            color = Color.LightGray,
            start = Offset(rect.topLeft.x + oneThirdWidth, rect.topLeft.y),
            end = Offset(rect.topLeft.x + oneThirdWidth, rect.topLeft.y + rect.height),
            strokeWidth = 2f
        )
        drawLine(
            color = Color.LightGray,
            start = Offset(rect.topLeft.x + 2 * oneThirdWidth, rect.topLeft.y),
            end = Offset(rect.topLeft.x + 2 * oneThirdWidth, rect.topLeft.y + rect.height),
            strokeWidth = 2f
        )

        val oneThirdHeight = rect.height / 3
        drawLine(
            color = Color.LightGray,
            start = Offset(rect.topLeft.x, rect.topLeft.y + oneThirdHeight),
            end = Offset(rect.topLeft.x + rect.width, rect.topLeft.y + oneThirdHeight),
            strokeWidth = 2f
        )
        drawLine(
            color = Color.LightGray,
            start = Offset(rect.topLeft.x, rect.topLeft.y + 2 * oneThirdHeight),
            end = Offset(rect.topLeft.x + rect.width, rect.topLeft.y + 2 * oneThirdHeight),
            strokeWidth = 2f
        )

    }

}
