/*
 * Holds the back and save icon composables as single shared lambda instances, each drawing a
 * filled Material icon with its content description.
 */
package com.brivania.coolimage.ui.sticker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object StickerPageSingletons {
    val backIcon = @Composable { Icon(Icons.Filled.ArrowBack, "Back") }
    val saveIcon = @Composable { Icon(Icons.Filled.Save, "Save") }
}
