/*
 * Turns touch gestures into zoom, rotation and pan changes and passes them to the callback held by
 * a remembered state object. The modifier reads that callback once for each pointer event,
 * starting after the first finger touches down.
 */
package com.calvolin.image.frame

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

@Composable
fun rememberImageFrameTransformableState(
    onTransformation: ((zoomChange: Float, rotationChange: Float, panChange: Offset) -> Unit)
): ImageFrameTransformableState {
    // Because remember has no keys, only the first onTransformation lambda is kept; lambdas passed
    // in later recompositions are ignored.
    return remember { ImageFrameTransformableState(onTransformation) }
}

fun Modifier.frameImageTransformable(state: ImageFrameTransformableState) = pointerInput(Unit) {
    forEachGesture {
        awaitPointerEventScope {
            awaitFirstDown()
            // Each event gives changes since the previous event, so the callback gets small steps;
            // the loop ends once no pointer is pressed.
            do {
                val event = awaitPointerEvent()
                state.onTransformation(event.calculateZoom(), event.calculateRotation(), event.calculatePan())
            } while (event.changes.any { it.pressed })
        }
    }
}
