/*
 * Draws a full-size circular camera button with a white camera icon. A tap runs a
 * CameraClickAction that checks permissions before opening the camera.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.google.accompanist.permissions.MultiplePermissionsState

internal class CameraButtonContent(
    private val permissionState: MultiplePermissionsState,
    private val navigateToCamera: () -> Unit,
)
{
    @Composable
    operator fun invoke(scope: ColumnScope): Unit = Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .clickable(onClick = remember(permissionState, navigateToCamera) {
                CameraClickAction(permissionState, navigateToCamera)
            })
        ,
        contentAlignment = Alignment.Center
    ) {
        // The icon is centred by the Box's contentAlignment.
        Icon(
            imageVector = Icons.Filled.CameraAlt,
            contentDescription = "Camera",
            tint = Color.White
        )
    }
}
