/*
 * Lets the user pick one image, shows it through a super-resolution view and, on a button press,
 * processes it and passes the result back to the view model. The public composable collects the
 * view model's uiState and hands the state and model::reduce to an internal overload. That
 * overload switches on the state: NoImage shows a single image picker that dispatches PickImage
 * with the chosen uri, and Picked shows the processing content. Every user action flows back as a
 * ResolutionEvent through reduce.
 */
package com.brivania.coolimage.ui.resolution

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.hilt.navigation.compose.hiltViewModel
import com.calvolin.image.picker.ClayMedia
import com.calvolin.image.picker.MediaType
import com.calvolin.image.picker.SinglePicker
import com.calvolin.image.resolution.SuperResolutionImage
import com.calvolin.image.resolution.rememberSuperResolutionState
import com.brivania.coolimage.widget.NormalAppBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ResolutionPage(
    model: ResolutionViewModel = hiltViewModel(),
    navigateUp: () -> Unit
) {
    // The by-delegate reads the collected State, so each new uiState emission recomposes the page.
    val uiState by model.uiState.collectAsState()
    // The Scaffold's padding goes to the inner page so its content is laid out clear of the top
    // app bar.
    Scaffold(
        topBar = {
            NormalAppBar(title = "超分辨率", navigateUp = navigateUp)
        }
    ) { padding ->
        ResolutionPage(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            uiState = uiState,
            reduce = model::reduce
        )
    }
}

@Composable
internal fun ResolutionPage(
    modifier: Modifier = Modifier,
    uiState: ResolutionUiState,
    reduce: (ResolutionEvent) -> Unit
) {
    when (uiState) {
        ResolutionUiState.NoImage -> {
            // Keyed on reduce, so the same callback is kept across recompositions until reduce
            // changes.
            val onPick = remember(reduce) {
                { media: ClayMedia -> reduce(ResolutionEvent.PickImage(media.uri)) }
            }
            SinglePicker(
                modifier = modifier,
                type = MediaType.Image,
                onSinglePick = onPick
            )
        }

        is ResolutionUiState.Picked -> {
            ResolutionContent(
                modifier = modifier,
                uiState = uiState,
                reduce = reduce
            )
        }

        else -> {}
    }
}

@Composable
fun ResolutionContent(
    modifier: Modifier,
    uiState: ResolutionUiState.Picked,
    reduce: (ResolutionEvent) -> Unit
) {
    val scope = rememberCoroutineScope()
    // One state object is shared by the image view and the button handler below.
    val state = rememberSuperResolutionState(uiState.imageBitmap)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SuperResolutionImage(
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            state = state
        )
        Button(
            onClick = {
                scope.launch(Dispatchers.IO) {
                    // process() finishes before state.image is read, because both run in order
                    // inside one coroutine; reduce is then called from the IO dispatcher.
                    state.process()
                    // The enlarged picture goes to the gallery.
                    reduce(ResolutionEvent.Save(state.image))
                }
            }
        ) { Text(text = "开始") }
    }
}
