/*
 * Holds a possibly rotated quadrilateral as four corners plus a center, and derives axis-aligned
 * bounds from them for containment tests and conversion to a Compose Rect.
 */
package com.calvolin.image.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.math.max
import kotlin.math.min

data class RectC(
    val topLeft: Offset = Offset.Zero,
    val topRight: Offset = Offset.Zero,
    val bottomRight: Offset = Offset.Zero,
    val bottomLeft: Offset = Offset.Zero,
    val center: Offset = Offset.Zero,
    val left: Float = min(min(topLeft.x, bottomLeft.x), min(topRight.x, bottomRight.x)),
    val right: Float = max(max(topLeft.x, bottomLeft.x), max(topRight.x, bottomRight.x)),
    val top: Float = min(min(topLeft.y, bottomLeft.y), min(topRight.y, bottomRight.y)),
    val bottom: Float = max(max(topLeft.y, bottomLeft.y), max(topRight.y, bottomRight.y)),
) {
    /**
     * Compares bounds only, inclusive at the edges; an empty or inverted receiver never contains
     * anything.
     */
    fun contains(r: RectC): Boolean {
        return this.left < this.right &&
                this.top < this.bottom &&
                this.left <= r.left &&
                this.top <= r.top &&
                this.right >= r.right &&
                this.bottom >= r.bottom
    }

    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }
}
