/*
 * Holds a serializable count together with a list of ImageFrame results.
 */
package com.calvolin.image.frame

import kotlinx.serialization.Serializable

@Serializable
data class ImageFrames(
    val count: Int,
    val results: List<ImageFrame>
)
