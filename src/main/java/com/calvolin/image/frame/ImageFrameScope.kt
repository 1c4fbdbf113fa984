/*
 * Defines how a frame holds images, selects one by index, and stores a zoom, angle and offset for
 * each index.
 */
package com.calvolin.image.frame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap

interface ImageFrameScope {
    val frameImageBitmap: ImageBitmap
    var currentIndex: Int
    val imageBoxInfoList: List<FrameImageBoxInfo>
    val imageTranslationMap: Map<Int, FrameImageTranslation>

    fun addImage(imageBitmap: ImageBitmap)

    fun changeCurrent(index: Int)

    suspend fun getCurrentImageBitmap(): ImageBitmap

    /**
     * Takes an explicit index, so it can change an image other than currentIndex.
     */
    fun translation(index: Int, zoom: Float, angle: Float, offset: Offset)

}
