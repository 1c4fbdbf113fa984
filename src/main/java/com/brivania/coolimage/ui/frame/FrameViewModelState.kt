/*
 * Holds the frame screen's full state and collapses it into one of two UI states, depending only
 * on whether `imageFrame` is set.
 */
package com.brivania.coolimage.ui.frame

import com.calvolin.image.frame.ImageFrame
import com.brivania.coolimage.ui.process.ProcessState

data class FrameViewModelState(
    val frames: List<ImageFrame> = emptyList(),
    val imageFrame: ImageFrame? = null,
    val pickImageState: Boolean = false,
    val processState: ProcessState = ProcessState.Dismiss
) {
    fun toUiState(): FrameUiState {
        // `frames` is carried only while nothing is picked; `pickImageState` and `processState`
        // are carried only after a frame is picked.
        return if (imageFrame == null) {
            FrameUiState.NoFramePicked(frames)
        } else {
            FrameUiState.FramePicked(imageFrame, pickImageState, processState)
        }
    }
}
