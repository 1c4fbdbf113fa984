/*
 * Defines the crop aspect ratios on offer, each with a display label; getFloat turns the chosen
 * one into a width-to-height float and reads the image size only for the original-ratio case.
 */
package com.calvolin.image.crop

import androidx.compose.ui.geometry.Size

/**
 * 裁剪比例
 * 0.75      3:4
 * 1.0       1:1
 * 1.5       3:2
 * 1.7778    16:9
 */
sealed class CropAspectRatio (val text:String){
    object RatioImage : CropAspectRatio("原始比例"){}
    object Ratio1to1 : CropAspectRatio("1:1"){}
    object Ratio3to2 : CropAspectRatio("3:2"){}
    object Ratio3to4 : CropAspectRatio("3:4"){}
    object Ratio16to9 : CropAspectRatio("16:9"){}
    class Ratio(val value: Float,text: String) : CropAspectRatio(text){}
    fun getFloat(size : Size) : Float {
        // The when lists every sealed subclass and has no else branch, so any new subclass needs
        // its own branch here.
        return when(this) {
            is Ratio -> {
                this.value
            }

            RatioImage -> {
                // A 1200×800 image gives 1.5.
                size.width / size.height
            }

            Ratio1to1 -> {
                1f
            }

            Ratio3to4 -> {
                0.75f
            }

            Ratio16to9 -> {
                1.7777778f
            }

            Ratio3to2 -> {
                1.5f
            }
        }
    }
}
