/*
 * Loads the bundled frame list by decoding a JSON asset into an ImageFrames wrapper and returning
 * its results.
 */
@file:JvmName("ImageFrameKt")

package com.calvolin.image.frame

import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

fun getAllImageFrames(context: Context): List<ImageFrame> {
    // use closes the asset stream after decoding, even if decoding throws.
    return context
        .assets
        .open("frame/localframe.json")
        .use { Json.decodeFromStream<ImageFrames>(it) }
        .results
}
