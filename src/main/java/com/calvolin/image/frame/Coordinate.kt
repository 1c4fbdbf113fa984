/*
 * A serializable pair of strings, data and center, stored as text.
 */
package com.calvolin.image.frame

import kotlinx.serialization.Serializable

@Serializable
data class Coordinate(
    val data: String,
    val center: String
)
