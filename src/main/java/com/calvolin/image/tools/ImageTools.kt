/*
 * Turns images from app assets or content URIs into Compose ImageBitmaps. It computes a display
 * size that fits an image inside a box without distortion. It also cuts a Bitmap into tiles
 * numbered by row and column, which merge can stitch back into one bitmap. merge places each tile
 * by summing the sizes of the tiles before it, so it relies on the row and column numbers that
 * splitBitmap assigns.
 */
package com.calvolin.image.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import mu.KotlinLogging
import kotlin.math.ceil

private val logger = KotlinLogging.logger("SuperResolutionState")

fun assetToImageBitmap(context: Context, assetsPath: String): ImageBitmap {
    return context.assets.open(assetsPath).use { BitmapFactory.decodeStream(it) }.asImageBitmap()
}
fun getImageBitmap(context: Context, uri:Uri): ImageBitmap {
    val bitmap = when {
        // ImageDecoder exists only from API 28, so older devices fall back to
        // MediaStore.Images.Media.getBitmap.
        Build.VERSION.SDK_INT >= 28 -> {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        }
        else -> {
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
    }
    return bitmap.asImageBitmap()
}

fun getImageSize(image: ImageBitmap, boxWidth: Dp, boxHeight: Dp): Pair<Dp, Dp> {
    val ratio = image.width.toFloat()/image.height.toFloat()
    val boxRatio = boxWidth / boxHeight

    // When the image is relatively wider than the box, its width fills the box; for example, a
    // 400x200 image in a 300x300 dp box has ratio 2 ≥ 1 and gives 300 dp by 150 dp.
    return if(ratio >= boxRatio){
        boxWidth to boxWidth / ratio
    }else{
        boxHeight * ratio to boxHeight
    }
}

// 定义一个数据类来存储分割的 Bitmap 及其位置信息
data class SplitBitmap(
    val row: Int,
    val column: Int,
    val bitmap: Bitmap
)

fun Bitmap.splitBitmap(splitSize: Int): List<SplitBitmap> {
    val maxM = this.width.toFloat()/splitSize.toFloat()
    val maxN = this.height.toFloat()/splitSize.toFloat()
    /**
     * An image shorter than 1.2 tiles on both sides stays whole. With splitSize 1000, a 1100 px
     * side is not cut, while a 2500 px side becomes ceil(2.5)=3 tiles of 1000, 1000 and 500 px.
     */
    if (maxM < 1.2f && maxN < 1.2f) {
        return listOf(SplitBitmap(0, 0, this))
    }

    val result = mutableListOf<SplitBitmap>()
    /**
     * When only one side reaches 1.2 tiles, the image is cut into strips that keep the full length
     * of the other side, which can be up to 1.2 times splitSize.
     */
    if(maxM < 1.2f){
        val n = ceil(maxN).toInt()
        for(i in 0 until n){
            val top = i * splitSize
            // The last tile takes only the pixels that remain, so tiles never reach past the
            // bitmap edge.
            val tileHeight = if (top + splitSize > height) height - top else splitSize
            val bitmap = Bitmap.createBitmap(this, 0,top,width, tileHeight)
            result += SplitBitmap(i, 0, bitmap)
        }
    }else if(maxN < 1.2f){
        val m = ceil(maxM).toInt()
        for(i in 0 until m){
            val left = i * splitSize
            val width = if(left + splitSize > this.width) this.width - left else splitSize
            val bitmap = Bitmap.createBitmap(this, left, 0,width, height)
            result += SplitBitmap(0, i, bitmap)
        }
    }else{
        val n = ceil(maxN).toInt()
        val m = ceil(maxM).toInt()
        for(i in 0 until n){
            for(j in 0 until  m){
                val left = j * splitSize
                val top = i * splitSize
                val width = if(left + splitSize > this.width) this.width - left else splitSize
                val tileHeight = if(top + splitSize > this.height) this.height - top else splitSize
                val bitmap = Bitmap.createBitmap(this,left, top, width, tileHeight)
                result += SplitBitmap(i, j, bitmap)
            }
        }
    }
    return result
}

fun List<SplitBitmap>.merge():Bitmap{
    // The output size sums the widths in row 0 and the heights in column 0. This assumes every row
    // shares the same column widths and every column shares the same row heights, as splitBitmap's
    // grid does.
    val width = this.filter { it.row == 0 }.sumOf { it.bitmap.width }
    val height = this.filter { it.column == 0 }.sumOf { it.bitmap.height }

    val mergeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(mergeBitmap.asImageBitmap())
    val paint = Paint()
    forEach {

        // Each tile's offset sums the widths of earlier tiles in its row and the heights of
        // earlier tiles in its column; with 1000 px tiles, tile (1,2) lands at (2000, 1000).
        val x = filter { tile -> tile.row == it.row && tile.column < it.column  }.sumOf { tile -> tile.bitmap.width }
        val y = filter { tile -> tile.column == it.column && tile.row < it.row  }.sumOf { tile -> tile.bitmap.height }
        logger.info { "${it.bitmap.width}--${it.bitmap.height}" }
        canvas.drawImage(it.bitmap.asImageBitmap(), Offset(x.toFloat(), y.toFloat()), paint)

    }
    return mergeBitmap
}
