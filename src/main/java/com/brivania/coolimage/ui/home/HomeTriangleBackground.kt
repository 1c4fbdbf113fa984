package com.brivania.coolimage.ui.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

internal val HomeTriangleBackground: DrawScope.() -> Unit = {
    val triangleMidHeight = size.height * 0.689f
    val prepath = Path()
    prepath.moveTo(0f, 0f)
    prepath.lineTo(size.width, 0f)
    prepath.lineTo(size.width / 2, triangleMidHeight)
    drawPath(prepath, SolidColor(Color(0xFF027CA1)))

    val triangleMidWidth = (size.width / 2) / triangleMidHeight
    val leftTriangleHeight = size.height * triangleMidWidth
    prepath.reset()
    prepath.moveTo(0f, 0f)
    prepath.lineTo(0f, size.height)
    prepath.lineTo(leftTriangleHeight, size.height)
    drawPath(prepath, SolidColor(Color(0xFFE76D64)))

    prepath.reset()
    prepath.moveTo(size.width, 0f)
    prepath.lineTo(size.width, size.height)
    prepath.lineTo(size.width - leftTriangleHeight, size.height)
    drawPath(prepath, SolidColor(Color(0xFFEFEEC8)))
}
