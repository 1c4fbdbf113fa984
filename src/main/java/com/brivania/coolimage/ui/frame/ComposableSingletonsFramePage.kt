/*
 * Defines two top-level composable lambdas that draw the back-arrow and save Material icons.
 */
package com.brivania.coolimage.ui.frame

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable

/**
 * Icon's second argument is the accessibility content description.
 */
internal val frameBackIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBack, "Icon")
}

internal val frameSaveIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Save, "Save")
}
