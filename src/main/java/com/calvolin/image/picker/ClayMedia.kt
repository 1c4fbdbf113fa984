/*
 * Carries one MediaStore row: content Uri, date, display name, id and folder.
 */
package com.calvolin.image.picker

import android.net.Uri

data class ClayMedia(
    val uri: Uri,
    val dateTaken: Long,
    val displayName: String,
    val id: Long,
    val folderName: String,
)
