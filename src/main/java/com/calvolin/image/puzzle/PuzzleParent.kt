/*
 * Middle level of the hierarchy: groups PuzzleNode leaves under one Float weight, and
 * Puzzle.hierarchy holds a list of these.
 */
package com.calvolin.image.puzzle

data class PuzzleParent(
    val weight: Float,
    val sons: List<PuzzleNode>
)
