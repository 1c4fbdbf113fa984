/*
 * Leaf of the puzzle hierarchy: one ImageBitmap paired with a Float weight, compared structurally
 * as a data class.
 */
package com.calvolin.image.puzzle

import androidx.compose.ui.graphics.ImageBitmap

data class PuzzleNode(
    val weight: Float,
    val image: ImageBitmap
)
