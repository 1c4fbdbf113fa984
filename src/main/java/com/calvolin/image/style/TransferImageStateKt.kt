package com.calvolin.image.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberTransferImageState(imageBitmap: ImageBitmap): TransferImageState {
    val context = LocalContext.current
    // A new bitmap creates a new state, discarding any transformed image; the old state's models
    // are closed when it leaves.
    val state = remember(imageBitmap) { TransferImageState(context, imageBitmap) }
    DisposableEffect(state) { onDispose { state.close() } }
    return state
}
