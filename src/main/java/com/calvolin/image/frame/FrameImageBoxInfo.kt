/*
 * A box's width and height, with an offset that defaults to zero.
 */
package com.calvolin.image.frame

import androidx.compose.ui.geometry.Offset

data class FrameImageBoxInfo(
    val width: Float,
    val height: Float,
    val offset: Offset = Offset.Zero
)
