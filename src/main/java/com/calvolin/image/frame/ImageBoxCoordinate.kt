/*
 * Holds a box's four edge midpoints and centre, and derives its size and a bounding rectangle from
 * them.
 */
package com.calvolin.image.frame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

data class ImageBoxCoordinate(
    val topCenter: Offset,
    val rightCenter: Offset,
    val bottomCenter: Offset,
    val leftCenter: Offset,
    val center: Offset,
) {
    /**
     * Width is the straight-line distance between the side midpoints, so left (0,0) and right
     * (3,4) give 5.
     */
    val width get() = (rightCenter - leftCenter).getDistance()

    val height get() = (bottomCenter - topCenter).getDistance()

    /**
     * Reads only x from the side midpoints and only y from the top and bottom midpoints.
     */
    fun toRect() = Rect(
        left = leftCenter.x,
        top = topCenter.y,
        right = rightCenter.x,
        bottom = bottomCenter.y
    )
}
