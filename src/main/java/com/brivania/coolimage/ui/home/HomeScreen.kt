/*
 * Builds the app's home screen with Jetpack Compose: a scrolling column with a header card, a
 * round camera button, a row of three tool entries and a grid of hot frames taken from the view
 * model's UI state. HomeScreen owns one multiple-permissions state for camera and storage access.
 * It passes that state and a navigation callback into each click-action builder, so the tool
 * entries, the camera button and the frame cards all get handlers from one shared permission
 * state. FunctionItem and HotFrame are the reusable pieces that draw one tool entry and the frame
 * grid.
 */
package com.brivania.coolimage.ui.home

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calvolin.image.frame.ImageFrame
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.brivania.coolimage.R
import com.brivania.coolimage.widget.StaggeredVerticalGrid
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Every navigation target arrives as a callback, so this screen never navigates by itself. The
 * view model defaults to the Hilt-provided instance, so callers only need to pass the callbacks.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(
    model: HomeViewModel = hiltViewModel(),
    navigationToMine: () -> Unit,
    navigateToCrop: () -> Unit,
    navigateToStyle: () -> Unit,
    navigateToFrames: () -> Unit,
    navigateToCamera: () -> Unit,
    navigateToPuzzle: () -> Unit,
    navigateToEditImage: () -> Unit,
    navigateToFrameId: (Int) -> Unit,
    navigateToAdjust: () -> Unit,
) {
    // The controller is remembered, so the same instance is reused across recompositions.
    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, the effect runs once when the screen enters composition, not on each
    // recomposition. The value StatusBarDarkContentReset returns is this effect's dispose result,
    // so its cleanup runs when the screen leaves composition.
    DisposableEffect(Unit) {
        systemUiController.statusBarDarkContentEnabled = false
        StatusBarDarkContentReset(systemUiController)
    }
    // The screen recomposes whenever the view model emits a new state, for example when the
    // hotFrames list changes.
    val uiState by model.uiState.collectAsState()
    // This one remembered state tracks camera, read-storage and write-storage access together. The
    // same instance goes to every click-action builder, so all entries see the same grant status.
    val permissionState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    )

    // The Scaffold's padding is applied before verticalScroll, so the scrolling content stays
    // clear of any insets the Scaffold reports.
    Scaffold(containerColor = Color(0xFFF6F6F6)) { paddingValues ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
        ) {
            // 顶部区域
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(
                    bottomEnd = 24.dp,
                    bottomStart = 24.dp,
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // HomeScreenCardContent returns a function, which is invoked here with the Card's
                // ColumnScope as its argument so the returned content draws inside the header
                // card.
                HomeScreenCardContent(permissionState, navigateToPuzzle, navigateToFrames, navigateToEditImage, navigationToMine)(this)
            }

            // 中间按钮
            Card(
                modifier = Modifier
                    .size(72.dp)
                    .align(Alignment.CenterHorizontally)
                    .offset(y = (-36).dp),
                shape = CircleShape,
                colors = CardDefaults.cardColors(containerColor = Color(0xFF383962)),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // The circle is 72dp tall and its -36dp offset lifts it by exactly half that, so
                // it straddles the header card's rounded bottom edge. An offset moves only
                // drawing, not layout, so the heading below uses its own -24dp offset to close the
                // gap left behind.
                CameraButtonContent(permissionState, navigateToCamera)(this)
            }

            // 功能区域
            Text(
                text = "常规修图",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .offset(y = (-24).dp),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )

            // SpaceAround gives each of the three entries equal space on both sides, so the
            // spacing stays even at any screen width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Each handler comes from a builder that gets the shared permission state plus its
                // own navigation callback.
                FunctionItem(
                    modifier = Modifier, painter = painterResource(id = R.drawable.home_icon_tkfg),
                    text = "图片裁剪",
                    onClick = CropClickAction(permissionState, navigateToCrop)
                )

                FunctionItem(
                    modifier = Modifier, painter = painterResource(id = R.drawable.home_icon_dmh),
                    text = "动漫化",
                    onClick = StyleClickAction(permissionState, navigateToStyle)
                )

                FunctionItem(
                    modifier = Modifier, painter = painterResource(id = R.drawable.home_icon_tpss),
                    text = "图片调色",
                    onClick = AdjustClickAction(permissionState, navigateToAdjust)
                )
            }

            // 热门相框
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "热门相框",
                    modifier = Modifier.padding(start = 16.dp),
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
                // This button calls navigateToFrames directly, with no permission state involved,
                // unlike the handlers built above.
                TextButton(onClick = navigateToFrames) {
                    HomeScreenButtonLabel()
                }
            }

            // 相框瀑布流
            HotFrame(
                modifier = Modifier,
                uiState.hotFrames,
                navigateToFrameId = FrameIdClickAction(permissionState, navigateToFrameId),
            )
        }
    }
}

/**
 * Draws a 48dp icon above a 13sp label, and the whole column is one click target. The
 * Color.Unspecified default lets Text fall back to its inherited content color.
 */
@Composable
fun FunctionItem(
    modifier: Modifier,
    painter: Painter,
    text: String,
    color: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    // The interaction source is remembered, so it survives recomposition. Together with indication
    // = null, a tap shows no ripple or other press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier.clip(RoundedCornerShape(8.dp)).clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() },
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter, contentDescription = "Xk", modifier = Modifier.size(48.dp))
        Text(
            text = text,
            modifier = Modifier.padding(top = 8.dp),
            color = color,
            fontSize = 13.sp,
        )
    }
}

/**
 * Adds one clickable card per frame, in list order, to a StaggeredVerticalGrid that receives the
 * literal 3 as its second argument. An empty list gives an empty grid.
 */
@Composable
fun HotFrame(
    modifier: Modifier,
    frames: List<ImageFrame>,
    navigateToFrameId: (id: Int) -> Unit,
) {
    // The grid has 4dp of padding and each card has another 4dp. Cards are therefore 8dp from the
    // grid's outer edge and 8dp apart from each other.
    StaggeredVerticalGrid(
        modifier = modifier.padding(4.dp),
        3,
    ) {
        // Padding comes before clickable on each card, so the 4dp margin around a card does not
        // respond to taps.
        frames.forEach { frame ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .clickable(onClick = HotFrameClickAction(navigateToFrameId, frame)),
            ) {
                // HotFrameImageContent(frame) returns the card body, which is invoked with the
                // Card's ColumnScope, the same way as the header content.
                HotFrameImageContent(frame)(this)
            }
        }
    }
}

/**
 * Label of the header button that opens the full frame list.
 */
@Composable
fun HomeScreenButtonLabel() {
    Text(text = "全部相框", fontSize = 13.sp)
}
