/*
 * Top of the puzzle layout: an Orientation plus an ordered list of weighted PuzzleParent groups.
 */
package com.calvolin.image.puzzle

import androidx.compose.foundation.gestures.Orientation

data class Puzzle(
    val orientation: Orientation,
    val hierarchy: List<PuzzleParent>
)
