/*
 * Lays out the home screen inside a BoxWithConstraints: a title row with a button that calls
 * navigationToMine, plus three tappable items placed at fractions of the box's size. Each item's
 * click reads the shared MultiplePermissionsState; if every permission is granted it runs its
 * navigation callback, otherwise it only launches the permission request, so the user taps again
 * after granting. Being an extension on BoxWithConstraintsScope is what supplies maxWidth,
 * maxHeight and align.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.MultiplePermissionsState
import com.brivania.coolimage.R

internal class HomeScreenContent(
    private val permissionState: MultiplePermissionsState,
    private val navigateToPuzzle: () -> Unit,
    private val navigateToFrames: () -> Unit,
    private val navigateToEditImage: () -> Unit,
    private val navigationToMine: () -> Unit
) {

    /**
     * An operator extension on BoxWithConstraintsScope, because maxWidth, maxHeight and align
     * exist only in that scope.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // The top padding is 12% of the box height, so 800.dp gives 96.dp; SpaceBetween pushes the
        // icon button to the far end.
        Row(
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = maxHeight * 0.12f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Picture Editing",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            IconButton(onClick = navigationToMine, content = { Icon(Icons.Default.ArrowDropDown, "") })
        }

        // Centered horizontally; 30% of the height, so 800.dp gives a top offset of 240.dp.
        FunctionItem(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = maxHeight * 0.3f),
            painter = painterResource(id = R.drawable.home_icon_pt),
            text = "拼图",
            color = Color(0xFFF3F2D4),
            onClick = remember(permissionState, navigateToPuzzle) {
                {
                    // The handler is remembered with the state and callback as keys and is rebuilt
                    // only when either changes; the grant check runs at click time against the
                    // current state.
                    if (permissionState.allPermissionsGranted) {
                        navigateToPuzzle()
                    } else {
                        // No navigation follows the request in this click, even if the user grants
                        // everything.
                        permissionState.launchMultiplePermissionRequest()
                    }
                }
            }
        )

        // Start padding is 16% of the width, so 400.dp wide gives 64.dp; the third item mirrors
        // this from the end edge at the same height.
        FunctionItem(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = maxWidth * 0.16f,
                    top = maxHeight * 0.57f
                ),
            painter = painterResource(id = R.drawable.home_icon_xk),
            text = "相框",
            color = Color(0xFFF3F2D4),
            onClick = remember(permissionState, navigateToFrames) {
                {
                    if (permissionState.allPermissionsGranted) {
                        navigateToFrames()
                    } else {
                        permissionState.launchMultiplePermissionRequest()
                    }
                }
            }
        )

        FunctionItem(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = maxHeight * 0.57f,
                    end = maxWidth * 0.16f
                ),
            painter = painterResource(id = R.drawable.home_icon_bhd),
            text = "编辑",
            color = Color(0xFF027CA1),
            onClick = remember(permissionState, navigateToEditImage) {
                {
                    if (permissionState.allPermissionsGranted) {
                        navigateToEditImage()
                    } else {
                        permissionState.launchMultiplePermissionRequest()
                    }
                }
            }
        )
    }
}
