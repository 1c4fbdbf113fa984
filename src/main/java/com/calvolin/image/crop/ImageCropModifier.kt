/*
 * Supplies the gesture side of an image cropper. rememberImageTransformableState keeps one
 * ImageTransformableState per image uri. The modifier applies each pointer event's zoom, rotation
 * and pan on top of the transform the state already holds, so the state alone owns the transform,
 * and the two helpers give a rectangle's corners and rotate vectors.
 */
package com.calvolin.image.crop

import android.net.Uri
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun rememberImageTransformableState(uri: Uri): ImageTransformableState {
    val context = LocalContext.current
    // Keyed on uri, so a new image starts from a fresh state while recompositions with the same
    // uri keep the current transform.
    return remember(uri) { ImageTransformableState(context, uri) }
}

/**
 * Pinch, rotate and pan move the image; when the last pointer lifts, the image is brought back
 * over the crop window.
 */
fun Modifier.cropTransformable(state: ImageTransformableState): Modifier = composed {
    val scope = rememberCoroutineScope()
    pointerInput(state) {
        forEachGesture {
            awaitPointerEventScope {
                // Nothing happens until the first finger goes down; the loop then runs until no
                // pointer is pressed.
                awaitFirstDown()
                do {
                    val event = awaitPointerEvent()
                    // Read again on every event because transformTo updates it, so zoom factors
                    // multiply: 1.5 and then 1.2 give 1.8.
                    val (zoom, angle, offset) = state.imageTranslation
                    state.transformTo(
                        zoom * event.calculateZoom(),
                        angle + event.calculateRotation(),
                        offset + event.calculatePan()
                    )
                } while (event.changes.any { it.pressed })
            }
            // Launched rather than run inline, so forEachGesture can go back to waiting for the
            // next touch while the state moves the image.
            scope.launch { state.setImageToWrapCropBounds() }
        }
    }
}

/**
 * Passes the corners clockwise from top-left, then the centre, as RectC's arguments.
 */
fun Rect.toRectC() = RectC(topLeft, topRight, bottomRight, bottomLeft, center)

/** Rotates this vector about the origin, clockwise on screen for positive degrees. */
fun Offset.rotateBy(degrees: Float): Offset {
    val radians = Math.toRadians(degrees.toDouble())
    val c = cos(radians).toFloat()
    val s = sin(radians).toFloat()
    // A 2D rotation matrix; because screen y points down, rotateBy(90) turns (1, 0) into about (0,
    // 1), from right to down.
    return Offset(x * c - y * s, x * s + y * c)
}
