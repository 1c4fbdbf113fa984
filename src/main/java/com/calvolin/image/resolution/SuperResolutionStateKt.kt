/*
 * Creates and remembers one SuperResolutionState per bitmap and closes it when the bitmap changes
 * or the caller leaves composition; it also holds the logger that the state uses.
 */
@file:JvmName("SuperResolutionStateKt")

package com.calvolin.image.resolution

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import mu.KotlinLogging

internal val logger = KotlinLogging.logger {}

@Composable
fun rememberSuperResolutionState(imageBitmap: ImageBitmap): SuperResolutionState {
  val context = LocalContext.current
  val state = remember(imageBitmap) { SuperResolutionState(context, imageBitmap) }
  // Keyed like remember, so each discarded state gets closed.
  DisposableEffect(imageBitmap) {
    onDispose {
      state.close()
    }
  }
  return state
}
