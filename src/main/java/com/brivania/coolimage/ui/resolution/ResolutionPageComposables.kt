/*
 * A fixed text label in RowScope, shaped to fill a button's content slot.
 */
package com.brivania.coolimage.ui.resolution

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val buttonContent: @Composable RowScope.() -> Unit = {
    Text("处理")
}
