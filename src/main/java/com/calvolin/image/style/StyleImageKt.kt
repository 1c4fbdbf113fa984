/*
 * Draws a TransferImageState's current image centred in a box, at a size that getImageSize
 * computes from the untransformed bitmap and the box's maximum width and height.
 */
package com.calvolin.image.style

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.calvolin.image.tools.getImageSize

/**
 * 风格变换
 * */
@Composable
fun StyleImage(modifier: Modifier, state: TransferImageState) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Keyed on the source bitmap and the box, so a new box size gives a new image size.
        val (imageWidth, imageHeight) = remember(state.imageBitmap, maxWidth, maxHeight) {
            getImageSize(state.imageBitmap, maxWidth, maxHeight)
        }
        // The size comes from state.imageBitmap, not state.image; this matches because each
        // transform scales its output back to the source's width and height.
        Image(
            bitmap = state.image,
            contentDescription = "Image",
            modifier = Modifier
                .size(imageWidth, imageHeight),
            contentScale = ContentScale.FillWidth
        )
    }
}
