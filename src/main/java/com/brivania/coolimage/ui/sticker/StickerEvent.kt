/*
 * Closed set of events, each case carrying its own payload: an image Uri, a Boolean flag or an
 * ImageBitmap.
 */
package com.brivania.coolimage.ui.sticker

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap

sealed class StickerEvent {
    data class PickImage(val imageUri: Uri): StickerEvent()
    data class ChangeChoseState(val choseState: Boolean): StickerEvent()
    data class SaveImage(val imageBitmap: ImageBitmap): StickerEvent()
    /**
     * Carries no payload, so one shared object serves.
     */
    object DismissProcess: StickerEvent()
}
