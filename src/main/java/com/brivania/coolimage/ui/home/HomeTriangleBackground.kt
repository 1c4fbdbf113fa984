/*
 * Fills the draw area with three triangles sharing one Path, which is reset before each shape. The
 * top triangle spans the width with its apex centered at 68.9% of the height. The side triangles
 * run from the top corners to the bottom edge.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val HomeTriangleBackground: DrawScope.() -> Unit = {
    val triangleMidHeight = size.height * 0.689f
    val path = Path()
    path.moveTo(0f, 0f)
    path.lineTo(size.width, 0f)
    path.lineTo(size.width / 2, triangleMidHeight)
    drawPath(path, SolidColor(Color(0xFF027CA1)))

    val sideSlope = (size.width / 2) / triangleMidHeight
    val sideTriangleWidth = size.height * sideSlope
    path.reset()
    path.moveTo(0f, 0f)
    path.lineTo(0f, size.height)
    path.lineTo(sideTriangleWidth, size.height)
    drawPath(path, SolidColor(Color(0xFFE76D64)))

    path.reset()
    path.moveTo(size.width, 0f)
    path.lineTo(size.width, size.height)
    path.lineTo(size.width - sideTriangleWidth, size.height)
    drawPath(path, SolidColor(Color(0xFFEFEEC8)))
}
