/*
 * Turns a frame-id callback into a no-argument click handler by binding one frame's id.
 */
package com.brivania.coolimage.ui.home

import com.calvolin.image.frame.ImageFrame

internal class HotFrameClickAction(
    private val navigateToFrameId: (Int) -> Unit,
    private val frame: ImageFrame
) : () -> Unit {
    override fun invoke() = navigateToFrameId(frame.id)
}
