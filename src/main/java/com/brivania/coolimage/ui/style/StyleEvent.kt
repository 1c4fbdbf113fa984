/*
 * Names the actions the style screen can raise. Because the class is sealed, a when over it can
 * cover every case.
 */
package com.brivania.coolimage.ui.style

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

sealed class StyleEvent {
    data class PickImage(val imageUri: Uri) : StyleEvent()
    data class SaveImage(val imageBitmap: ImageBitmap) : StyleEvent()

    object Processing: StyleEvent()

    object ProcessDismiss: StyleEvent()
}
