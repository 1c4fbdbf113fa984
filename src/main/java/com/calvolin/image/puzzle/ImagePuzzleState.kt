/*
 * Wraps a Puzzle in a state object that Compose remembers across recompositions.
 */
package com.calvolin.image.puzzle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ImagePuzzleState(val puzzle: Puzzle) : ImagePuzzleScope

@Composable
fun rememberImagePuzzleState(puzzle: Puzzle) = remember(puzzle) { ImagePuzzleState(puzzle) }
