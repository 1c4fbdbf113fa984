/*
 * Turns a frame's text coordinates into edge midpoints and a centre, and keeps one ImageFrameState
 * per frame across recompositions.
 */
package com.calvolin.image.frame

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * center is read as "x,y" and data as four "x-y" corners in the order left-top, left-bottom,
 * right-bottom, right-top; each edge midpoint averages its two corners, so corners 0-0 and 100-0
 * give topCenter (50, 0).
 */
fun Coordinate.toImageBoxCoordinate(): ImageBoxCoordinate {
    val centers = center.split(",")
    val centerOffset = Offset(
        x = centers[0].toFloat(), y = centers[1].toFloat()
    )
    val coordinates = this.data.split(",")
    val ltOffset = coordinates[0].split("-").let {
        Offset(
            x = it[0].toFloat(), y = it[1].toFloat()
        )
    }
    val lbOffset = coordinates[1].split("-").let {
        Offset(x = it[0].toFloat(), y = it[1].toFloat())
    }
    val rbOffset = coordinates[2].split("-").let {
        Offset(x = it[0].toFloat(), y = it[1].toFloat())
    }
    val rtOffset = coordinates[3].split("-").let {
        Offset(x = it[0].toFloat(), y = it[1].toFloat())
    }
    return ImageBoxCoordinate(
        topCenter = (ltOffset + rtOffset) / 2f, rightCenter = (rtOffset + rbOffset) / 2f,
        bottomCenter = (lbOffset + rbOffset) / 2f, leftCenter = (ltOffset + lbOffset) / 2f, center = centerOffset
    )
}

@Composable
fun rememberImageFrameState(imageFrame: ImageFrame): ImageFrameState {
    val context = LocalContext.current
    // Keyed on imageFrame only, so a new frame creates a fresh state while a changed context does
    // not.
    return remember(imageFrame) { ImageFrameState(context, imageFrame) }
}
