/*
 * Composable that receives a Modifier, a Puzzle and a list of ImageBitmaps; the modifier defaults
 * to the empty Modifier.
 */
package com.calvolin.image.puzzle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

@Composable
fun PuzzleCanvas(
    modifier: Modifier = Modifier,
    puzzle: Puzzle,
    imageBitmaps: List<ImageBitmap>
) {
}
