/*
 * Composable lambda that draws the filled save icon, described as "Save" for accessibility, for
 * use as slot content.
 */
package com.brivania.coolimage.ui.crop

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val cropPageSaveIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Save,
        contentDescription = "Save"
    )
}
