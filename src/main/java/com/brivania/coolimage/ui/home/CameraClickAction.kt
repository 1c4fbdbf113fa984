/*
 * Click handler that opens the camera only when every requested permission is granted, otherwise
 * it requests them.
 */
package com.brivania.coolimage.ui.home

import com.google.accompanist.permissions.MultiplePermissionsState

internal class CameraClickAction(
    private val permissionState: MultiplePermissionsState,
    private val navigateToCamera: () -> Unit
) : () -> Unit {
    override fun invoke() = if(permissionState.allPermissionsGranted) navigateToCamera() else permissionState.launchMultiplePermissionRequest()
}
