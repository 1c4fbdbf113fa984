/*
 * An immutable snapshot holding the list of hot ImageFrame values.
 */
package com.brivania.coolimage.ui.home

import com.calvolin.image.frame.ImageFrame

data class HomeUiState(
    val hotFrames: List<ImageFrame>,
)
