/*
 * Describes one frame entry decoded from JSON, with SerialName mapping the snake_case keys onto
 * these properties.
 */
package com.calvolin.image.frame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ImageFrame(
    val id: Int,
    val name: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("image_thumbnail_url")
    val imageThumbnailUrl: String,
    @SerialName("number_frame")
    val numberFrame: Int,
    @SerialName("number_index")
    val numberIndex: Int,
    @SerialName("data_coordinates")
    val dataCoordinates: List<Coordinate>
)
