/*
 * Holds a nullable bitmap that toUiState folds into the two screen states.
 */
package com.brivania.coolimage.ui.resolution

import androidx.compose.ui.graphics.ImageBitmap

internal data class ResolutionViewModelState(
    val imageBitmap: ImageBitmap? = null
) {
    /**
     * A null bitmap gives NoImage and any other gives Picked; the smart cast relies on imageBitmap
     * being a val.
     */
    fun toUiState(): ResolutionUiState {
        return if (imageBitmap != null) {
            ResolutionUiState.Picked(imageBitmap)
        } else {
            ResolutionUiState.NoImage
        }
    }
}
