/*
 * Models the style screen as either having no image or holding a bitmap with its style names and
 * processing state.
 */
package com.brivania.coolimage.ui.style

import androidx.compose.ui.graphics.ImageBitmap
import com.brivania.coolimage.ui.process.ProcessState

sealed class StyleUiState() {
    object NoImage : StyleUiState()
    data class PickedImage(
        val imageBitmap: ImageBitmap,
        val styles: List<String>,
        val processState: ProcessState,
    ) : StyleUiState()
}
