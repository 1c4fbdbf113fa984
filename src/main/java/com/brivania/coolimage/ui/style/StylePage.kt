/*
 * Runs a picture-styling screen. Until an image is picked it shows a single-image picker. After
 * that it shows the image with a strip of style thumbnails and buttons to cartoon, revert and
 * save. The stateful StylePage collects the view model's uiState and passes it, with
 * model::reduce, to the stateless overload, which chooses between the picker and StyleContent. In
 * StyleContent, the style and cartoon actions send Processing, run their transform on the IO
 * dispatcher, then send ProcessDismiss, so ProcessDialog is up while the work runs. User actions
 * reach the view model only as StyleEvent values passed to reduce.
 */
package com.brivania.coolimage.ui.style

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.calvolin.image.picker.MediaType
import com.calvolin.image.picker.SinglePicker
import com.calvolin.image.style.StyleImage
import com.calvolin.image.style.rememberTransferImageState
import com.calvolin.image.tools.assetToImageBitmap
import com.brivania.coolimage.R
import com.brivania.coolimage.ui.process.ProcessDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Entry overload that takes the view model, by default from Hilt. It draws the stateless page with
 * a back button laid over its top-start corner.
 */
@Composable
fun StylePage(
    model: StyleViewModel = hiltViewModel(),
    navigateUp: () -> Unit
) {
    // collectAsState recomposes this page each time the view model emits a new uiState.
    val uiState by model.uiState.collectAsState()
    Scaffold {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn before the IconButton in the same Box, so the back button sits above the page
            // content and stays tappable.
            StylePage(
                modifier = Modifier.fillMaxSize(),
                uiState = uiState,
                reduce = model::reduce
            )
            IconButton(
                onClick = navigateUp,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = R.drawable.ic_back
                    ), contentDescription = "返回"
                )
            }
        }
    }
}

/**
 * Stateless overload that picks what to draw from uiState alone. Any state other than NoImage or
 * PickedImage draws nothing.
 */
@Composable
fun StylePage(
    modifier: Modifier,
    uiState: StyleUiState,
    reduce: (StyleEvent) -> Unit
) {
    if (uiState == StyleUiState.NoImage) {
        SinglePicker(
            modifier = modifier,
            type = MediaType.Image
        ) {
            // Only the picked item's uri is forwarded, as a PickImage event. This composable does
            // not load the image itself.
            reduce(StyleEvent.PickImage(it.uri))
        }
    } else if (uiState is StyleUiState.PickedImage) {
        StyleContent(
            modifier = modifier,
            uiState = uiState,
            reduce = reduce
        )
    }
}

/**
 * Shows the picked image with its styling controls and the save button. It also hosts the
 * processing dialog driven by uiState.processState.
 */
@Composable
fun StyleContent(
    modifier: Modifier,
    uiState: StyleUiState.PickedImage,
    reduce: (StyleEvent) -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // One transfer state built from the picked bitmap. The style, cartoon, revert and save actions
    // all read or change this same object.
    val state = rememberTransferImageState(uiState.imageBitmap)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the image all the height that StyleList leaves free.
            StyleImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = state
            )
            // Only the top two corners are rounded. navigationBarsPadding comes after background,
            // so the grey fills behind the navigation bar while the controls sit above it.
            StyleList(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xffefefef),
                        shape = RoundedCornerShape(16.dp, 16.dp)
                    )
                    .navigationBarsPadding(),
                styles = uiState.styles,
                onPick = { style ->
                    reduce(StyleEvent.Processing)
                    coroutineScope.launch(Dispatchers.IO) {
                        // style is an asset path taken from the thumbnail strip. It is loaded into
                        // a bitmap here, off the main thread.
                        val bitmap = assetToImageBitmap(context, style)
                        state.style(bitmap)
                        // Sent only after state.style returns, so the dialog stays up for the
                        // whole transform.
                        reduce(StyleEvent.ProcessDismiss)
                    }
                },
                onCartoon = {
                    reduce(StyleEvent.Processing)
                    coroutineScope.launch(Dispatchers.IO) {
                        // Cartoon needs no style input and runs directly on the current state.
                        state.cartoon()
                        reduce(StyleEvent.ProcessDismiss)
                    }
                },
                onReduction = {
                    state.reduction()
                }
            )
        }
        // Saves state.image, the shown styled or cartooned result, not the original picture.
        IconButton(
            onClick = { reduce(StyleEvent.SaveImage(state.image)) },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_save
                ),
                contentDescription = "保存"
            )
        }
    }
    // Placed outside the Box. Dismissing it sends the same ProcessDismiss event that the
    // background jobs send when they finish.
    ProcessDialog(
        state = uiState.processState,
        onDismiss = { reduce(StyleEvent.ProcessDismiss) }
    )
}

/**
 * Draws the control panel: a top row with revert and cartoon, and below it a horizontally
 * scrolling row of square style thumbnails. It reports taps only through the three callbacks.
 */
@Composable
fun StyleList(
    modifier: Modifier,
    styles: List<String>,
    onPick: (String) -> Unit,
    onCartoon: () -> Unit,
    onReduction: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween pushes revert to the start edge and cartoon to the end edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(onClick = onReduction) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_reduction),
                    contentDescription = "还原"
                )
            }
            TextButton(onClick = onCartoon) {
                Text(text = "卡通")
            }
        }
        // The row is 120dp high, and each thumbnail fills that height at aspect ratio 1. That
        // makes each one a 120dp square with 4dp padding inside. The row scrolls sideways when the
        // styles overflow the width.
        Row(
            modifier = Modifier
                .height(120.dp)
                .horizontalScroll(state = rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            styles.forEach { style ->
                AsyncImage(
                    model = Uri.parse("file:///android_asset/$style"),
                    contentDescription = "Style",
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1F)
                        .padding(4.dp)
                        .clip(shape = RoundedCornerShape(8.dp))
                        .clickable {
                            // The raw asset path is passed on, not the Uri, because onPick hands
                            // it to assetToImageBitmap.
                            onPick(style)
                        }
                )
            }
        }
    }
}
