/*
 * Lets the sticker at a given index be moved, scaled and rotated by touch while tracking its focus
 * in ImageStickerState. One handler focuses the sticker and applies each multi-touch delta to its
 * stored transform. A second handler watches the same gestures and, when one ends, schedules the
 * unfocus that the first handler cancels on the next touch.
 */
package com.calvolin.image.sticker

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

fun Modifier.stickerTransformable(
    index: Int,
    imageStickerState: ImageStickerState,
): Modifier = composed {
    val scope = rememberCoroutineScope()
    // Shared by both handlers: the second sets it when a gesture ends, and the first cancels it on
    // the next touch so a quick re-grab keeps focus.
    var unFocusJob by remember { mutableStateOf<Job?>(null) }

    pointerInput(Unit) {
        forEachGesture {
            awaitPointerEventScope {
                awaitFirstDown()

                unFocusJob?.cancel()

                imageStickerState.focus(index)
                var translation = imageStickerState.translations[index]

                do {
                    // Each frame starts from the stored values, so deltas compound: a stored scale
                    // of 1.2 with a 1.1 pinch gives 1.32.
                    val (_, scale, rotation, offset) = translation
                    val event = awaitPointerEvent()

                    imageStickerState.transformTo(
                        index,
                        scale * event.calculateZoom(),
                        rotation + event.calculateRotation(),
                        offset + event.calculatePan()
                    )
                    // Re-read after transformTo so the next frame builds on what the state
                    // actually holds.
                    translation = imageStickerState.translations[index]
                } while (event.changes.any { it.pressed })
            }
        }
    }.pointerInput(Unit) {
        forEachGesture {
            awaitPointerEventScope {
                // Passing false lets this handler see a down even when another handler has already
                // consumed it.
                awaitFirstDown(false)
                do {
                    val event = awaitPointerEvent()
                    // A consumed change ends the wait early, and the unfocus timer is still
                    // started.
                    if (event.changes.any { it.isConsumed }) {
                        break
                    }
                } while (event.changes.any { it.pressed })

                // Drop the focus a second after the gesture ends
                unFocusJob = scope.launch {
                    delay(1000L)
                    imageStickerState.unFocus(index)
                }
            }
        }
    }
}
