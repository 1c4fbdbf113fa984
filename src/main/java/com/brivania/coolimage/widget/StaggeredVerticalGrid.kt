/*
 * Measures children one at a time, in composition order, with the width capped at one column, and
 * keeps a running height per column. Each child is placed at its column's left edge and at that
 * column's height before the child was added, so children stack top to bottom with no gaps inside
 * a column.
 */
package com.brivania.coolimage.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Lays its children out in [columns] equal columns, each child going to the column that is
 * shortest so far.
 */
@Composable
fun StaggeredVerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    content: @Composable () -> Unit
) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val columnWidth = constraints.maxWidth / columns
        // Children may be any width up to one column, and setting minHeight to 0 lets short
        // children stay short.
        val itemConstraints = constraints.copy(minWidth = 0, maxWidth = columnWidth, minHeight = 0)
        val heights = IntArray(columns)
        val placeables = measurables.map { measurable ->
            val column = heights.indices.minByOrNull { heights[it] }!!
            val placeable = measurable.measure(itemConstraints)
            val y = heights[column]
            heights[column] += placeable.height
            Triple(placeable, column, y)
        }
        // The grid is as tall as its tallest column, clamped into the incoming constraints; with
        // no children every column stays at 0.
        val height = (heights.maxOrNull() ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(constraints.maxWidth, height) {
            placeables.forEach { (placeable, column, y) -> placeable.place(column * columnWidth, y) }
        }
    }
}
