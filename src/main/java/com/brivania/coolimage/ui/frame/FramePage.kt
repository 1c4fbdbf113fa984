/*
 * Shows the frame screen. An entry point backed by hiltViewModel collects FrameUiState and passes
 * it, with the model's reduce, to a stateless FramePage overload. That overload shows either a
 * thumbnail grid for choosing a frame or an editor for the chosen one. User actions go back to the
 * view model only as FrameEvent values sent through reduce. The editor's images live in a
 * remembered ImageFrame state, not in the view model. Saving sends the model a function that
 * produces the current bitmap.
 */
package com.brivania.coolimage.ui.frame

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.calvolin.image.frame.ImageFrame
import com.calvolin.image.frame.ImageFrameBox
import com.calvolin.image.frame.rememberImageFrameState
import com.calvolin.image.tools.getImageBitmap
import com.brivania.coolimage.tools.getImageModel
import com.brivania.coolimage.ui.process.ProcessDialog
import com.brivania.coolimage.widget.StaggeredVerticalGrid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun FramePage(
    model: FrameViewModel = hiltViewModel(),
    frameId: Int = -1,
    navigateUp: () -> Unit
) {
    val uiState by model.uiState.collectAsState()
    // Keyed on Unit, so PickFrameById is sent once when this first enters composition, not on each
    // recomposition; frameId defaults to -1 when the caller gives none.
    LaunchedEffect(Unit) {
        model.reduce(FrameEvent.PickFrameById(frameId))
    }
    // The Scaffold's inner padding is applied so the content does not draw under its insets.
    Scaffold { innerPadding ->
        FramePage(
            Modifier
                .fillMaxSize()
                .padding(innerPadding),
            uiState,
            navigateUp,
            model::reduce
        )
    }
}

/**
 * Stateless overload that can be previewed or tested by passing any FrameUiState and a reduce
 * lambda.
 */
@Composable
fun FramePage(
    modifier: Modifier,
    state: FrameUiState,
    navigateUp: () -> Unit,
    reduce: (FrameEvent) -> Unit
) {
    // Any FrameUiState other than these two cases renders nothing.
    when (state) {
        is FrameUiState.NoFramePicked -> ImageFramePicker(modifier, state.frames) {
            reduce(FrameEvent.PickFrame(it))
        }

        is FrameUiState.FramePicked -> ImageFrameContent(modifier, state, navigateUp, reduce)
        else -> Unit
    }
}


@Composable
fun ImageFramePicker(
    modifier: Modifier,
    frames: List<ImageFrame>,
    onPicked: (ImageFrame) -> Unit
) {
    StaggeredVerticalGrid(
        modifier
            .padding(4.dp)
            .verticalScroll(rememberScrollState()),
        3
    ) {
        // Every thumbnail is composed at once inside the scrolling grid, so a long frame list
        // composes all of its images up front.
        frames.forEach { frame ->
            AsyncImage(
                model = getImageModel(frame.imageThumbnailUrl),
                contentDescription = "Frame",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        onPicked.invoke(frame)
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

@Composable
fun ImageFrameContent(
    modifier: Modifier,
    uiState: FrameUiState.FramePicked,
    navigateUp: () -> Unit,
    reduce: (FrameEvent) -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Holds the images added to the chosen frame; it is remembered in this composable, so it is
    // reset when the composable leaves composition.
    val state = rememberImageFrameState(uiState.imageFrame)
    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        // With weights 1f and 0.5f, the box and the picker split the height left after
        // ControlContent 2:1; for example, 900dp remaining gives 600dp and 300dp.
        ImageFrameBox(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .weight(1f),
            state = state
        )
        ControlContent(
            modifier = Modifier
                .fillMaxWidth(),
            navigateUp = navigateUp
        ) {
            // A function reference is sent rather than a bitmap, so the bitmap is built from the
            // frame state only when the view model calls it.
            reduce.invoke(FrameEvent.SaveFrameImage(state::getCurrentImageBitmap))
        }
        ImagePicker(modifier = Modifier
            .fillMaxWidth()
            .weight(0.5f),
            onPick = { uri ->
                coroutineScope.launch {
                    // Decode the picked image off the main thread
                    val imageBitmap = withContext(Dispatchers.IO) {
                        getImageBitmap(context, uri)
                    }
                    // Runs after withContext returns, back on the composition's scope; if this
                    // composable leaves composition first, the launched job is cancelled and
                    // nothing is added.
                    state.addImage(imageBitmap)
                }
            })
    }
    val processState = uiState.processState
    // Drawn after the Column so it sits over the editor; dismissing it only sends DismissProcess
    // and leaves the frame state unchanged.
    ProcessDialog(state = processState, onDismiss = { reduce.invoke(FrameEvent.DismissProcess) })
}

@Composable
fun ControlContent(
    modifier: Modifier,
    navigateUp: () -> Unit,
    onSave: () -> Unit
) {
    // SpaceBetween places the back button at the start, the save button at the end, and the title
    // between them.
    Row(
        modifier,
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        IconButton(
            onClick = navigateUp,
            content = frameBackIcon
        )
        Text(
            text = "相框",
            fontWeight = FontWeight.Bold
        )
        IconButton(
            onClick = onSave,
            content = frameSaveIcon
        )
    }
}
