/*
 * Draws the current image of a SuperResolutionState, so the composable redraws whenever process
 * replaces that state's image.
 */
package com.calvolin.image.resolution

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

@Composable
fun SuperResolutionImage(
  modifier: Modifier = Modifier,
  contentScale: ContentScale,
  state: SuperResolutionState
) {
  Image(bitmap = state.image, contentDescription = "Image", modifier = modifier, contentScale = contentScale)
}
