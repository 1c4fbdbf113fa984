/*
 * Shows images from ImagePagingSource in a paged three-column grid and lets the user pick several
 * of them. MultipleImagePicker owns the Pager and the shared selection list, and draws each loaded
 * item through MultipleImagePickItem. It passes each cell its position in the selection, and each
 * cell reports taps back to toggle that item. An effect keyed on the selection size passes a copy
 * of the list to onPick once it holds at least count items. Each cell shows a shimmer placeholder
 * until its own image load succeeds.
 */
package com.calvolin.image.picker

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import mu.KotlinLogging

/**
 * Used only to log the selection after each tap.
 */
private val logger = KotlinLogging.logger {}

@Composable
fun MultipleImagePicker(
    modifier: Modifier = Modifier,
    count: Int,
    onPick: (List<ClayMedia>) -> Unit
) {
    val context = LocalContext.current
    // Remembered so recomposition keeps the same Pager and its loaded pages; the factory captures
    // the context from the first composition and builds a new source whenever one is needed.
    val pager = remember {
        Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                ImagePagingSource(context)
            }
        )
    }

    // With placeholders enabled, itemCount can include slots not loaded yet, for which indexing
    // returns null.
    val images = pager.flow.collectAsLazyPagingItems()

    // List order is pick order, so an item's index here is its position in the selection.
    val pickedImages = remember { mutableStateListOf<ClayMedia>() }

    // Report the selection once enough images have been picked
    LaunchedEffect(key1 = pickedImages.size) {
        // This runs only when the size changes, and it fires every time the new size is at or
        // above count. With count 3, picking a third item reports 3 items, picking a fourth
        // reports 4, and dropping back to 3 reports again. With count 0, it reports an empty list
        // on first composition.
        if (pickedImages.size >= count) {
            onPick(pickedImages.toList())
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(4.dp)
        ) {
            // Indexing images also prompts the pager to load nearby pages; null slots draw
            // nothing.
            items(images.itemCount) { index ->
                images[index]?.let { image ->
                    val pickedIndex = pickedImages.indexOf(image)
                    // pickedIndex is -1 for an unpicked item, otherwise its 0-based position;
                    // lookups use ClayMedia equality.
                    MultipleImagePickItem(
                        clayMedia = image,
                        pickedIndex = pickedIndex,
                        onPick = {
                            if (pickedImages.contains(it)) {
                                // Tapping a picked item removes it, so the later items' positions
                                // shift down by one.
                                pickedImages.remove(it)
                            } else {
                                pickedImages.add(it)
                            }

                            logger.info {
                                // The lambda builds the snapshot only if the info level is on.
                                pickedImages.toList()
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one square, rounded cell that loads its image and sends its ClayMedia to onPick on tap.
 */
@Composable
fun MultipleImagePickItem(
    clayMedia: ClayMedia,
    pickedIndex: Int,
    onPick: (ClayMedia) -> Unit
) {

    // Kept per cell; only a successful load clears it, so a failed or cancelled load leaves the
    // shimmer showing.
    var placeholder by remember { mutableStateOf(true) }

    // The two chains differ only in the red border, which depends just on whether pickedIndex is
    // -1, not on its value.
    val boxModifier = if (pickedIndex != -1){
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
            .placeholder(
                visible = placeholder,
                color = Color.LightGray,
                shape = RoundedCornerShape(16.dp),
                highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
            )
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, color = Color.Red, RoundedCornerShape(16.dp))
            .clickable {
                onPick(clayMedia)
            }
    } else {
        Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
            .placeholder(
                visible = placeholder,
                color = Color.LightGray,
                shape = RoundedCornerShape(16.dp),
                highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                onPick(clayMedia)
            }
    }

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        val imageModifier = Modifier.fillMaxSize()

        // size(200) limits the decoded bitmap to 200 pixels, which keeps grid cells cheap; Crop
        // fills the square.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(clayMedia.uri)
                .size(200)
                .crossfade(true)
                .listener(
                    object : ImageRequest.Listener {
                        // Left empty, so on an error the placeholder stays visible.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                        }

                        override fun onStart(request: ImageRequest) {
                        }

                        override fun onCancel(request: ImageRequest) {
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // Writing this state from the listener recomposes the cell and hides
                            // the shimmer.
                            placeholder = false
                        }

                    }
                )
                .build(),
            contentDescription = "image",
            modifier = imageModifier,
            contentScale = ContentScale.Crop
        )
    }
}
