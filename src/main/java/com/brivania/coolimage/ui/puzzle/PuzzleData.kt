/*
 * Groups two integers and a bitmap list into one value object.
 */
package com.brivania.coolimage.ui.puzzle

import android.graphics.Bitmap

data class PuzzleData(val type: Int, val themeId: Int, val bitmapList: List<Bitmap>)
