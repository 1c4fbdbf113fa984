/*
 * Click handler that opens crop only when every requested permission is granted, otherwise it
 * requests them.
 */
package com.brivania.coolimage.ui.home

import com.google.accompanist.permissions.MultiplePermissionsState

internal class CropClickAction(
    private val permissionState: MultiplePermissionsState,
    private val navigateToCrop: () -> Unit
) : () -> Unit {
    override fun invoke() = if(permissionState.allPermissionsGranted) navigateToCrop() else permissionState.launchMultiplePermissionRequest()
}
