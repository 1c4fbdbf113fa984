/*
 * Sealed set of frame events, so a when over FrameEvent can be exhaustive.
 */
package com.brivania.coolimage.ui.frame

import androidx.compose.ui.graphics.ImageBitmap
import com.calvolin.image.frame.ImageFrame

sealed class FrameEvent {

    data class PickFrameById(val frameId: Int) : FrameEvent()

    data class PickFrame(val frame: ImageFrame) : FrameEvent()

    data class PickImage(val pickState: Boolean) : FrameEvent()

    /**
     * The bitmap is produced only when this suspend lambda is called inside a coroutine.
     */
    data class SaveFrameImage(val getImageBitmap: suspend () -> ImageBitmap) : FrameEvent()

    object DismissProcess : FrameEvent()
}
