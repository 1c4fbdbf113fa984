/*
 * The screen shows NoImage until a bitmap is loaded, then Picked carrying that bitmap.
 */
package com.brivania.coolimage.ui.resolution

import androidx.compose.ui.graphics.ImageBitmap

sealed class ResolutionUiState {
    object NoImage : ResolutionUiState()
    data class Picked(val imageBitmap: ImageBitmap) : ResolutionUiState()
}
