/*
 * Wraps a callback that receives rotation, zoom and offset changes.
 */
package com.calvolin.image.frame

import androidx.compose.ui.geometry.Offset

class ImageFrameTransformableState(val onTransformation: (rotationChange: Float, zoomChange: Float, offsetChange: Offset) -> Unit) {

}
