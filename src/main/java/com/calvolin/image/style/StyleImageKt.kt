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
        // Keyed only on the source bitmap, so the size is not recomputed when maxWidth or
        // maxHeight change.
        val (imageWidth, imageHeight) = remember(state.imageBitmap) {
            getImageSize(state.imageBitmap, maxWidth, maxHeight)
        }
        // Sized from the original bitmap rather than state.image, so swapping between the original
        // and transformed images keeps the same box.
        Image(
            bitmap = state.image,
            contentDescription = "Image",
            modifier = Modifier
                .size(imageWidth, imageHeight),
            contentScale = ContentScale.FillWidth
        )
    }
}
