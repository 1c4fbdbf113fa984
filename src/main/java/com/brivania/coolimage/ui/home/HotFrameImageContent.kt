/*
 * Shows one frame's thumbnail, loaded asynchronously by Coil, stretched to the full available
 * width.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.calvolin.image.frame.ImageFrame
import com.brivania.coolimage.tools.getImageModel

internal class HotFrameImageContent(private val frame: ImageFrame)
{
    /**
     * FillWidth scales the image to match the width while keeping its aspect ratio, so the height
     * follows the thumbnail's proportions.
     */
    @Composable
    operator fun invoke(scope: ColumnScope): Unit = AsyncImage(
        model = getImageModel(frame.imageThumbnailUrl),
        contentDescription = "Frame",
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}
