/*
 * Composition locals for the listener and the file picker; reading either without a provider
 * throws, so MainActivity supplies both.
 */
package com.brivania.coolimage

import androidx.compose.runtime.staticCompositionLocalOf
import com.brivania.coolimage.tools.FilePicker

val LocalActivityListener = staticCompositionLocalOf<ActivityListener> {
    error("Has no LocalActivityListener")
}

val LocalFilePicker = staticCompositionLocalOf<FilePicker> {
    error("Has no FilePicker")
}
