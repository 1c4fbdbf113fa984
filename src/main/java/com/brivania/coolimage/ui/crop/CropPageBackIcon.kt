/*
 * Composable lambda that draws the filled back-arrow icon, described as "Back" for accessibility,
 * for use as slot content.
 */
package com.brivania.coolimage.ui.crop

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val cropPageBackIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back"
    )
}
