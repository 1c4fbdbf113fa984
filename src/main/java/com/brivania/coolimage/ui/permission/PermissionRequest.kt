/*
 * Gates content behind a set of runtime permissions.
 */
package com.brivania.coolimage.ui.permission

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Shows [content] once every permission is granted; until then the title, the description and a
 * button that asks for them.
 */
@Composable
fun PermissionRequest(
    permissions: List<String>,
    title: String,
    description: String,
    content: @Composable () -> Unit
) {
    // Remembered, so the same state object survives recomposition.
    val permissionState = rememberMultiplePermissionsState(permissions)
    // The state is read during composition, so granting in the system dialog recomposes into
    // content. A refusal leaves the prompt in place, and its button asks again.
    if (permissionState.allPermissionsGranted) {
        content()
    } else {
        Column {
            Text(title)
            Text(description)
            Button(onClick = { permissionState.launchMultiplePermissionRequest() }) {
                Text("授予权限")
            }
        }
    }
}
