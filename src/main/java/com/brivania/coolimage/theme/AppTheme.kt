/*
 * Nests a Material 2 theme with dark colors inside the Material 3 theme, so each library's
 * components read their own theme.
 */
package com.brivania.coolimage.theme

import androidx.compose.material.darkColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** Material 3 for the screens built on it; Material 2's dark palette for the dark screens built on Material 2 (pay). */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme {
        androidx.compose.material.MaterialTheme(colors = darkColors(), content = content)
    }
}
