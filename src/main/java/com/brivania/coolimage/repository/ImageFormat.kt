/*
 * Pairs a bitmap compression format with its display label and file extension, defaulting to PNG.
 */
package com.brivania.coolimage.repository

import android.graphics.Bitmap.CompressFormat

data class ImageFormat(
    val format: CompressFormat = CompressFormat.PNG,
    val text: String = "PNG",
    val extension: String = "png",

    )
