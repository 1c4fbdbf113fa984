/*
 * Click handler that opens adjust only when every requested permission is granted, otherwise it
 * requests them.
 */
package com.brivania.coolimage.ui.home

import com.google.accompanist.permissions.MultiplePermissionsState

internal class AdjustClickAction(
    private val permissionState: MultiplePermissionsState,
    private val navigateToAdjust: () -> Unit
) : () -> Unit {
    override fun invoke() = if(permissionState.allPermissionsGranted) navigateToAdjust() else permissionState.launchMultiplePermissionRequest()
}
