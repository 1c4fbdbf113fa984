/*
 * Click handler that opens style only when every requested permission is granted, otherwise it
 * requests them.
 */
package com.brivania.coolimage.ui.home

import com.google.accompanist.permissions.MultiplePermissionsState

internal class StyleClickAction(
    private val permissionState: MultiplePermissionsState,
    private val navigateToStyle: () -> Unit
) : () -> Unit {
    override fun invoke() = if(permissionState.allPermissionsGranted) navigateToStyle() else permissionState.launchMultiplePermissionRequest()
}
