/*
 * Holds the style screen's picked image and processing state, and turns them into a StyleUiState:
 * PickedImage with the style asset paths when a bitmap exists, otherwise NoImage.
 */
package com.brivania.coolimage.ui.style

import androidx.compose.ui.graphics.ImageBitmap
import com.brivania.coolimage.ui.process.ProcessState

data class StyleViewModelState(
    val imageBitmap: ImageBitmap? = null,
    val processState: ProcessState = ProcessState.Dismiss
) {
    fun toUiState() : StyleUiState {
        // With no bitmap, NoImage carries no processState.
        return imageBitmap?.let {
            // Asset paths style0.jpg to style25.jpg, rebuilt on every call.
            val styles = List(26) { index ->
                "styles/style$index.jpg"
            }
            // The paths keep index order, so style0 comes first and style25 last.
            StyleUiState.PickedImage(it,styles,processState)
        } ?: StyleUiState.NoImage

    }
}
