/*
 * Declares the image transforms: suspending style and cartoon transforms, and reduction to undo
 * them.
 */
package com.calvolin.image.style

import androidx.compose.ui.graphics.ImageBitmap

interface TransferImageScope {

    /**
     * 输入风格图片的 Bitmap，生成风格转换
     * @param styleImageBitmap 风格图片
     * */
    suspend fun style(styleImageBitmap: ImageBitmap)

    suspend fun cartoon()

    fun reduction()

}
