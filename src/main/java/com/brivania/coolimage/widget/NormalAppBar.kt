/*
 * Draws a Material 3 top app bar with a title and a back-arrow button that calls navigateUp when
 * tapped, so each caller decides what going back means.
 */
package com.brivania.coolimage.widget

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * The opt-in is needed because TopAppBar is marked experimental in the Material 3 library.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NormalAppBar(title: String, navigateUp: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = navigateUp) {
                // An icon-only button has no text, so this description is what accessibility
                // services announce.
                Icon(Icons.Default.ArrowBack, contentDescription = "返回")
            }
        }
    )
}
