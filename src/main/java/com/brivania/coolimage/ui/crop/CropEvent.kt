/*
 * Screen events for the crop view model: pick an image, save a bitmap, dismiss progress.
 */
package com.brivania.coolimage.ui.crop

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

sealed class CropEvent {
    data class PickImage(val imageUri: Uri) : CropEvent()
    data class SaveImage(val imageBitmap: ImageBitmap) : CropEvent()
    object DismissProcess : CropEvent()
}
