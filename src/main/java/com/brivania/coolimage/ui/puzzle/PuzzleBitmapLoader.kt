package com.brivania.coolimage.ui.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asAndroidBitmap
import com.calvolin.image.tools.getImageBitmap

// Loads every picked image as a mutable ARGB_8888 copy so the puzzle view can edit it. An image
// that can no longer be read (deleted, or its permission gone) is dropped.
suspend fun loadPuzzleBitmaps(
    uiState: PuzzleUiState.ImagePicking,
    context: Context,
    bitmaps: MutableState<List<Bitmap>>,
) {
    val bitmapList = uiState.uris.mapNotNull { uri: Uri ->
        runCatching { getImageBitmap(context, uri) }.getOrNull()
            ?.asAndroidBitmap()
            ?.copy(Bitmap.Config.ARGB_8888, true)
    }
    // Assigned once, after every image has loaded, so observers never see a partial list; no uris
    // gives an empty list.
    bitmaps.value = bitmapList
}
