/*
 * Shows a base image fitted to the available space and draws every sticker from an
 * ImageStickerState on top of it, each placed by its own zoom, angle and offset. getImageSize
 * works out the base image's size from the constraints, and its width in pixels is passed back to
 * the state. Each sticker gets gesture handling through stickerTransformable with its index. The
 * sticker whose index equals state.currentIndex gets a white border and a close icon that removes
 * it.
 */
package com.calvolin.image.sticker

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.calvolin.image.tools.getImageSize
import kotlin.math.roundToInt

@Composable
fun ImageStickerBox(modifier: Modifier = Modifier, state: ImageStickerState) {
    BoxWithConstraints(modifier) {
        val density = LocalDensity.current
        val imageBitmap = state.imageBitmap
        // Keyed only on the bitmap, so a change in maxWidth or maxHeight alone keeps the size
        // computed earlier.
        val (imageWidth, imageHeight) = remember(imageBitmap) { getImageSize(imageBitmap, maxWidth, maxHeight) }

        // Runs again only when imageWidth changes and converts that width from dp to pixels with
        // the current density.
        LaunchedEffect(imageWidth) { state.setupImageWidth(with(density) { imageWidth.toPx() }) }
        Box(
            modifier = Modifier
                .size(imageWidth, imageHeight)
                .align(Alignment.Center)
                .clipToBounds(),
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                bitmap = state.imageBitmap,
                contentDescription = "Image",
                contentScale = ContentScale.FillBounds,
            )

            // A fixed 500 pixels turned into dp, so a sticker's unscaled width in pixels stays the
            // same on every screen; at density 2 this is 250.dp.
            val stickerWidth = with(density) { 500f.toDp() }
            state.translations.forEachIndexed { index, item ->
                val bitmap = item.imageBitmap
                val scale = item.zoom
                val rotation = item.angle
                val offset = item.offset
                // Reading isCurrent.value recomposes only when the comparison result changes, not
                // on every change of currentIndex.
                val isCurrent = remember { derivedStateOf { index == state.currentIndex } }
                // Since offset comes after rotate and scale, the translation happens inside the
                // rotated and scaled layer, so it turns and grows with them.
                val modifier = Modifier
                    .width(stickerWidth)
                    .align(Alignment.Center)
                    .rotate(rotation)
                    .scale(scale)
                    .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                    .stickerTransformable(index, state)
                    .let { if (isCurrent.value) it.border(Dp.Hairline, Color.White, RoundedCornerShape(8.dp)) else it }
                Box(modifier) {
                    Image(
                        modifier = Modifier.fillMaxWidth(),
                        bitmap = bitmap,
                        contentDescription = "Sticker",
                        contentScale = ContentScale.FillWidth,
                    )
                    // The close icon appears only on the selected sticker and removes the sticker
                    // at this composition's index.
                    if (isCurrent.value) Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable { state.removeSticker(index) },
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
