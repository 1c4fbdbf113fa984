/*
 * Events the screen hands to ResolutionViewModel.reduce: pick an image by Uri, or save a bitmap.
 */
package com.brivania.coolimage.ui.resolution

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

sealed class ResolutionEvent {
    data class PickImage(val uri: Uri) : ResolutionEvent()
    data class Save(val imageBitmap: ImageBitmap) : ResolutionEvent()
}
