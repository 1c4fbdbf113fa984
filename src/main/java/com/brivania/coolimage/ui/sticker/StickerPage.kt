/*
 * Shows a sticker editor for one picked image. The outer StickerPage collects the view model's
 * state and passes it, with the view model's reduce, to a stateless StickerPage that chooses what
 * to draw. With no image it shows a picker, and the pick becomes a PickImage event. Once an image
 * is picked, StickerContent lays out the sticker canvas, title buttons, a sliding sticker grid, a
 * save button and a progress dialog, and each user action goes back as a StickerEvent through
 * reduce.
 */
package com.brivania.coolimage.ui.sticker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.calvolin.image.picker.MediaType
import com.calvolin.image.picker.SinglePicker
import com.calvolin.image.sticker.ImageStickerBox
import com.calvolin.image.sticker.rememberImageStickerState
import com.brivania.coolimage.ui.process.ProcessDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun StickerPage(
    viewModel: StickerViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
) {
    // collectAsState recomposes the page each time the view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Scaffold's inner padding is applied here, and passing viewModel::reduce keeps the
            // inner page free of view model types.
            StickerPage(
                Modifier
                    .fillMaxSize()
                    .padding(it), uiState, viewModel::reduce
            )
            // Placed after the content in the same Box, so it is drawn on top of it at the
            // top-left corner, below the status bar.
            IconButton(
                onClick = navigateUp,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
            ) { // 返回按钮
                StickerPageSingletons.backIcon()
            }
        }
    }
}

@Composable
fun StickerPage(modifier: Modifier, uiState: StickerUiState, reduce: (StickerEvent) -> Unit) {
    // NoImage is matched by equality and PickedImage by type; any other state draws nothing.
    if (uiState == StickerUiState.NoImage) {
        SinglePicker(modifier, type = MediaType.Image, onSinglePick = {
            reduce(StickerEvent.PickImage(it.uri))
        })
    } else if (uiState is StickerUiState.PickedImage) {
        StickerContent(modifier, uiState, reduce)
    }
}

@Composable
fun StickerContent(modifier: Modifier, uiState: StickerUiState.PickedImage, reduce: (StickerEvent) -> Unit) {
    // Built from the picked image's URI and shared by the canvas, the grid's addSticker callback
    // and the save action.
    val imageState = rememberImageStickerState(uiState.imageUri)

    val scope = rememberCoroutineScope()
    Box(modifier = modifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the canvas all height left over after the title row.
            ImageStickerBox(Modifier.fillMaxWidth().weight(1f), imageState)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Every title button sends the same ChangeChoseState(true) event; the choseState
                // that results decides whether StickerList is shown.
                uiState.titles.forEach {
                    Button(onClick = { reduce(StickerEvent.ChangeChoseState(true)) }) {
                        Text(text = it)
                    }
                }
            }
        }
        // Emitted after the Column, so the grid covers the canvas when visible; a picked sticker's
        // bitmap goes to imageState.addSticker.
        StickerList(Modifier.fillMaxSize(), uiState.choseState, uiState.stickers, imageState::addSticker, reduce)
        IconButton(
            onClick = {
                scope.launch { // add sticker on image
                    // The save action is built from the current sticker state and reduce, then
                    // invoked in a coroutine of this composable's scope, which is cancelled when
                    // the composable leaves the composition.
                    SaveStickerImage(imageState, reduce)()
                }
            }, modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
        ) { // 确认按钮
            StickerPageSingletons.saveIcon()
        }
    }
    // Sits outside the Box and follows only processState; dismissing it sends DismissProcess back
    // through reduce.
    ProcessDialog(uiState.processState, onDismiss = { reduce(StickerEvent.DismissProcess) })

}

@Composable
fun StickerList(
    modifier: Modifier,
    choseState: Boolean,
    stickers: List<String>,
    addSticker: (ImageBitmap) -> Unit,
    reduce: (StickerEvent) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Both transitions use the full height as the offset, so the grid slides up from below when
    // choseState turns true and slides back down when it turns false.
    AnimatedVisibility(
        visible = choseState,
        enter = slideInVertically(
            initialOffsetY = { fullHeight ->
                fullHeight
            }
        ),
        exit = slideOutVertically(
            targetOffsetY = { fullHeight ->
                fullHeight
            }
        )) {
        Box(
            modifier = modifier.background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            // Always four columns whatever the width; the items come from StickerGridContent,
            // which gets the scope, context and both callbacks.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                content = StickerGridContent(stickers, scope, context, addSticker, reduce)
            )
        }
    }
}
