/*
 * The state is either a list of frames to choose from, or one chosen frame together with its
 * image-pick flag and process status.
 */
package com.brivania.coolimage.ui.frame

import com.calvolin.image.frame.ImageFrame
import com.brivania.coolimage.ui.process.ProcessState

sealed class FrameUiState {

    data class NoFramePicked(
        val frames: List<ImageFrame>
    ) : FrameUiState()

    data class FramePicked(
        val imageFrame: ImageFrame,
        val pickImageState: Boolean,
        val processState: ProcessState
    ) : FrameUiState()
}
