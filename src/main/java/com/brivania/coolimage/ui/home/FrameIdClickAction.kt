/*
 * Gates navigation by frame id behind permissions. When all are granted it forwards the id,
 * otherwise it launches the request and drops the id.
 */
package com.brivania.coolimage.ui.home

import com.google.accompanist.permissions.MultiplePermissionsState

internal class FrameIdClickAction(
    private val permissionState: MultiplePermissionsState,
    private val navigateToFrameId: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(frameId: Int) {
        if(permissionState.allPermissionsGranted) navigateToFrameId(frameId) else permissionState.launchMultiplePermissionRequest()
    }

}
