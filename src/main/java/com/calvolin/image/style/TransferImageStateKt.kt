package com.calvolin.image.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberTransferImageState(imageBitmap: ImageBitmap): TransferImageState {
    val context = LocalContext.current
    // A new bitmap creates a new state, discarding any transformed image and loaded models.
    return remember(imageBitmap) { TransferImageState(context, imageBitmap) }
}
