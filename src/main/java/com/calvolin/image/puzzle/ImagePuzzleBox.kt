/*
 * Lays out a puzzle as a square grid of bordered cells. ImagePuzzleBox builds a fixed two-level
 * puzzle, wraps it in state and picks a layout from the puzzle's orientation. In the horizontal
 * case, PuzzleHorizontalLayout turns each parent into a column sized by its weight and each child
 * into a cell sized by its own weight within that column. The layout only reads the list it is
 * given.
 */
package com.calvolin.image.puzzle

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp

@Composable
fun ImagePuzzleBox(modifier: Modifier = Modifier) {
    // The tree has two parents of weight 0.5, so each column gets half the width; the first holds
    // one cell and the second three.
    val state = rememberImagePuzzleState(
        puzzle = Puzzle(
            orientation = Orientation.Horizontal, hierarchy = listOf(
                PuzzleParent(
                    weight = 0.5f, sons = listOf(
                        PuzzleNode(
                            weight = 1f, image = ImageBitmap(1, 1)
                        )
                    )
                ), PuzzleParent(
                    weight = 0.5f, sons = listOf(
                        PuzzleNode(
                            weight = 0.2f, image = ImageBitmap(1, 1)
                        ), PuzzleNode(
                            weight = 0.3f, image = ImageBitmap(1, 1)
                        ), PuzzleNode(
                            weight = 0.4f, image = ImageBitmap(1, 1)
                        )
                    )
                )
            )
        )
    )
    when (state.puzzle.orientation) {
        Orientation.Horizontal -> PuzzleHorizontalLayout(
            modifier = modifier.aspectRatio(1.0f),
            columns = state.puzzle.hierarchy
        )

        Orientation.Vertical -> Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

        }
    }
}

@Composable
fun PuzzleHorizontalLayout(modifier: Modifier, columns: List<PuzzleParent>) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        for (parent in columns) {
            Column(
                modifier = Modifier.fillMaxHeight().weight(parent.weight),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (node in parent.sons) {
                    val borderWidth = 4.dp
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(node.weight)
                            .padding(borderWidth)
                            .border(1.dp, Color.Red, RoundedCornerShape(borderWidth)),
                        contentAlignment = Alignment.TopStart,
                    ) {

                    }
                }
            }
        }
    }
}
