/*
 * Renders a 2:3 frame editor: picture slots laid out from `state`, a frame bitmap drawn over them,
 * and a border on the selected slot. On first composition the box's pixel size is passed to
 * `state.initImage`. After that, `imageBoxInfoList` gives each slot's pixel width, height and
 * offset, and `imageTranslationMap` gives each slot's bitmap and its zoom, angle and offset. Taps
 * call `changeCurrent` and gestures call `translation`, both keyed by slot index. Slots, frame and
 * border are drawn in that order, so the border stays on top.
 */
package com.calvolin.image.frame

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

@Composable
fun ImageFrameBox(
    modifier: Modifier = Modifier,
    state: ImageFrameState
) {
    // Slot sizes and offsets from `state` are in pixels, so this density converts sizes to dp, and
    // offsets stay in pixels.
    val density = LocalDensity.current
    // `clipToBounds` keeps slots or panned pictures that reach past the 2:3 area from drawing
    // outside it.
    BoxWithConstraints(
        modifier = modifier
            .wrapContentSize()
            .aspectRatio(2f / 3f)
            .clipToBounds()
    ) {
        // Keyed on `Unit`, so this runs once while the composable stays in composition and reads
        // only the first constraints. At density 2, a 300dp-wide box is passed as 600px.
        LaunchedEffect(Unit) {
            state.initImage(
                boxWidth = density.run { maxWidth.toPx() },
                boxHeight = density.run { maxHeight.toPx() }
            )
        }
        // One interaction source is shared by all slot clickables, and `indication = null` shows
        // no ripple when a slot is tapped.
        val interactionSource = remember { MutableInteractionSource() }
        state.imageBoxInfoList.forEachIndexed { index, boxInfo ->
            val (boxWidth, boxHeight, initOffset) = boxInfo
            // Each slot is clipped to its own size, so a zoomed or panned picture never spills
            // into a neighbouring slot.
            BoxWithConstraints(
                modifier = Modifier
                    .size(
                        DpSize(
                            width = density.run { boxWidth.toDp() },
                            height = density.run { boxHeight.toDp() },
                        )
                    )
                    .offset {
                        // Offsets round to whole pixels, for example 12.6 becomes 13.
                        IntOffset(
                            x = initOffset.x.roundToInt(),
                            y = initOffset.y.roundToInt()
                        )
                    }
                    .clipToBounds()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            state.changeCurrent(index)
                        }
                    )
            ) {
                // A null entry means the slot has no picture yet, and the placeholder icon is
                // shown instead.
                val imageTranslated = state.imageTranslationMap[index]
                if (imageTranslated != null) {
                    // The gesture callback reads `.value`, so each gesture step builds on the
                    // newest translation rather than the one current when the callback was
                    // created.
                    val imageTranslatedState = rememberUpdatedState(imageTranslated)
                    // Zoom changes multiply and rotation and pan changes add. For example, zoom
                    // 1.5 with a change of 1.2 gives 1.8, and angle 10 with a change of 5 gives
                    // 15.
                    val transformableState = rememberImageFrameTransformableState { zoomChange, rotationChange, offsetChange ->
                        state.translation(
                            index,
                            zoom = imageTranslatedState.value.zoom * zoomChange,
                            angle = imageTranslatedState.value.angle + rotationChange,
                            offset = imageTranslatedState.value.offset + offsetChange
                        )
                    }
                    // The picture fills the slot width and is centred, then rotated and scaled.
                    val modifierImage = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .rotate(imageTranslatedState.value.angle)
                        .scale(imageTranslatedState.value.zoom)
                    // `FillWidth` matches `fillMaxWidth`, so the picture's height follows its own
                    // aspect ratio and may overflow the slot, where clipping hides it.
                    Image(
                        bitmap = imageTranslatedState.value.imageBitmap,
                        contentDescription = "ImageBitmap",
                        modifier = modifierImage
                            .offset {
                                IntOffset(
                                    x = imageTranslatedState.value.offset.x.roundToInt(),
                                    y = imageTranslatedState.value.offset.y.roundToInt(),
                                )
                            }
                            .frameImageTransformable(transformableState),
                        contentScale = ContentScale.FillWidth
                    )
                } else {
                    Icon(
                        modifier = Modifier.align(Alignment.Center),
                        imageVector = Icons.Filled.AddPhotoAlternate,
                        contentDescription = "Picture",
                        tint = Color.LightGray
                    )
                }
            }
        }
        // The frame bitmap comes after the slots, so it is drawn over them, and `Fit` keeps it
        // whole inside the 2:3 box.
        Image(
            bitmap = state.frameImageBitmap,
            contentDescription = "FrameImage",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // `getOrNull` returns null when `currentIndex` is outside the list, for example -1 or an
        // empty list, and then no border is drawn.
        val currentBoxInfo = state.imageBoxInfoList.getOrNull(state.currentIndex)
        if (currentBoxInfo != null) {
            val (boxWidth, boxHeight, initOffset) = currentBoxInfo
            // The border uses the same size and offset as the selected slot and is drawn last, so
            // it outlines that slot above the frame bitmap.
            Box(
                modifier = Modifier
                    .size(
                        DpSize(
                            width = density.run { boxWidth.toDp() },
                            height = density.run { boxHeight.toDp() },
                        )
                    )
                    .offset {
                        IntOffset(
                            x = initOffset.x.roundToInt(),
                            y = initOffset.y.roundToInt()
                        )
                    }
                    .border(1.dp, Color(0xFFE56E62))
            )
        }
    }
}
