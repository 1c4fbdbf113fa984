/*
 * Runs an image-cropping screen in Jetpack Compose, driven by a view model's state flow and a
 * single event callback. The stateful CropPage collects CropUiState and passes it, with
 * consumeEvent as the reducer, to a stateless overload. That overload shows a media picker until
 * an image is chosen, then CropContent. CropContent holds the crop state, the aspect-ratio strip
 * and the save button. Every user action leaves the UI as a CropEvent: picking, saving or
 * dismissing the process dialog.
 */
package com.brivania.coolimage.ui.crop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.calvolin.image.crop.CropAspectRatio
import com.calvolin.image.crop.ImageCropBox
import com.calvolin.image.crop.rememberImageTransformableState
import com.calvolin.image.picker.MediaType
import com.calvolin.image.picker.SinglePicker
import com.brivania.coolimage.ui.process.ProcessDialog
import kotlinx.coroutines.launch

@Composable
fun CropPage(
    viewModel: CropViewModel = hiltViewModel(),
    navigateUp: () -> Unit
) {
    // collectAsState recomposes this screen whenever the view model emits a new CropUiState, so
    // the picker-to-editor switch needs no local flag.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The back button is declared after the content inside the same Box, so it is drawn on
            // top of both the picker and the editor.
            CropPage(Modifier.fillMaxSize(), uiState, viewModel::consumeEvent)
            IconButton(
                onClick = navigateUp,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding(),
                content = cropPageBackIcon
            )
        }
    }
}

// Shows the picker until an image is chosen, then the crop editor.
@Composable
fun CropPage(
    modifier: Modifier,
    uiState: CropUiState,
    reduce: (CropEvent) -> Unit
) {
    // The conditions are checked in order, and only NoImage and PickedImage draw anything; any
    // other CropUiState value leaves this area empty.
    when {
        uiState == CropUiState.NoImage -> {
            SinglePicker(modifier = modifier, type = MediaType.Image) {
                // The picked item's uri is sent as PickImage; the view model is expected to answer
                // with a PickedImage state that switches this branch to the editor.
                reduce(CropEvent.PickImage(it.uri))
            }
        }
        uiState is CropUiState.PickedImage -> {
            CropContent(modifier, uiState, reduce)
        }
    }
}

@Composable
fun CropContent(
    modifier: Modifier,
    uiState: CropUiState.PickedImage,
    reduce: (CropEvent) -> Unit
) {
    // The scope is tied to this composable, so coroutines launched from its buttons are cancelled
    // when CropContent leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Zoom, pan, current aspect ratio and cropping all live in this one state object, which both
    // ImageCropBox and AspectRatioList read.
    val state = rememberImageTransformableState(uiState.imageUri)
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ImageCropBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                imageCropState = state
            )

            // The strip's highlight comes from state.cropAspectRatio, so it follows whatever ratio
            // the crop state currently holds rather than a separate selection variable.
            AspectRatioList(
                modifier = Modifier.fillMaxWidth().height(100.dp),
                cropAspectRatio = state.cropAspectRatio,
                onCropAspectRatioPick = {
                    coroutineScope.launch {
                        // Called inside a coroutine, so the ratio change does not block the click
                        // handler.
                        state.changeCropAspectRatio(it)
                    }
                }
            )
        }

        // Saves the currently cropped image.
        IconButton(
            onClick = {
                coroutineScope.launch {
                    // The bitmap is produced from the crop state at the moment of the click, and
                    // only then is SaveImage reduced, so the view model always receives a finished
                    // image.
                    val bitmap = state.getCurrentImage()
                    reduce(CropEvent.SaveImage(bitmap))
                }
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding(),
            content = cropPageSaveIcon
        )
    }

    // Drawn outside the Box so it is not placed by the Box's alignment; dismissing it only reports
    // DismissProcess and leaves closing to the next state.
    ProcessDialog(uiState.processState) {
        reduce(CropEvent.DismissProcess)
    }
}


@Composable
fun AspectRatioList(modifier: Modifier,
                    cropAspectRatio: CropAspectRatio,
                    onCropAspectRatioPick: (CropAspectRatio) -> Unit) {
    // The order of this list is the left-to-right order of the buttons.
    val list = listOf(
        CropAspectRatio.RatioImage,
        CropAspectRatio.Ratio1to1,
        CropAspectRatio.Ratio3to2,
        CropAspectRatio.Ratio3to4,
        CropAspectRatio.Ratio16to9
    )
    Row(
        modifier
            .background(Color.White)
            .navigationBarsPadding(),
        Arrangement.Start,
        Alignment.Top
    ) {
        list.forEach {
            // weight(1f) gives the five items equal widths; an item is marked picked when its
            // ratio equals the current one.
            AspectRatioItem(
                Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                it,
                cropAspectRatio == it
            ) {
                onCropAspectRatioPick(it)
            }
        }
    }
}

@Composable
fun AspectRatioItem(modifier: Modifier, cropAspectRatio: CropAspectRatio, isPicked: Boolean, onPick: () -> Unit) {
    // The dot below keeps its size when not picked and turns transparent, so selecting an item
    // changes colours but never the row's layout.
    val color = if (isPicked) Color.Black else Color.Gray
    Column(
        modifier
            .clickable { onPick() }
            .clip(RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = cropAspectRatio.text, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        // Selection dot below the label.
        Box(
            modifier = Modifier.padding(top = 12.dp).size(6.dp).background(
                color = if (isPicked) Color.Black else Color.Transparent,
                shape = CircleShape
            )
        )
    }
}
