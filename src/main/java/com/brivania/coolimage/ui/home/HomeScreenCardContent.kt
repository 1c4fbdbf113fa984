/*
 * Lays out the home card as a full-width box with a fixed aspect ratio and a drawn background,
 * then renders HomeScreenContent inside it. Permission state and navigation callbacks flow
 * straight through to that content.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.google.accompanist.permissions.MultiplePermissionsState

/**
 * Passes its callbacks unchanged to HomeScreenContent inside a full-width box.
 */
internal class HomeScreenCardContent(
    private val permissionState: MultiplePermissionsState,
    private val navigateToPuzzle: () -> Unit,
    private val navigateToFrames: () -> Unit,
    private val navigateToEditImage: () -> Unit,
    private val navigationToMine: () -> Unit,
)
{
    /**
     * Height is width divided by 1.274, so a 360-wide card is about 283 tall. The
     * HomeScreenContent is created anew on each recomposition of the box content and is not
     * remembered.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) = BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.274f)
            .drawBehind(HomeTriangleBackground)
        ,
        propagateMinConstraints = false,
        content = {
            with(HomeScreenContent(permissionState, navigateToPuzzle, navigateToFrames, navigateToEditImage, navigationToMine)) { invoke() }
        })
}
