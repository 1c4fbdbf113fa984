/*
 * Crop screen state: either no image yet, or the picked image's URI with its progress state.
 */
package com.brivania.coolimage.ui.crop

import android.net.Uri
import com.brivania.coolimage.ui.process.ProcessState

sealed class CropUiState {
    object NoImage : CropUiState()
    data class PickedImage(
        val imageUri: Uri,
        val processState: ProcessState
    ) : CropUiState()
}
