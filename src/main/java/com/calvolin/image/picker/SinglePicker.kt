/*
 * Shows a three-column, paged grid of media of one MediaType and reports the tapped item through a
 * callback. SinglePicker builds a Pager over MediaPagingSource keyed on the type and collects it
 * as LazyPagingItems. For each loaded index it draws either an audio card, which has a headset
 * icon and the display name, or an image tile. Video items reuse the image tile. ImagePickItem
 * shows a shimmering placeholder until Coil reports a successful load. No selection is kept in
 * state: each tap calls onSinglePick with that ClayMedia right away.
 */
package com.calvolin.image.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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

@Composable
fun SinglePicker(
    modifier: Modifier = Modifier,
    type: MediaType = MediaType.Audio,
    onSinglePick: (ClayMedia) -> Unit
) {
    val context = LocalContext.current

    // remember keeps one Pager per media type, so recomposition does not restart paging and a new
    // type pages anew. The factory builds a fresh MediaPagingSource each time the source is
    // invalidated.
    val imagePager = remember(type) {
        // The first load and each later page both fetch 20 items. With placeholders enabled, a
        // source that reports its total can make itemCount cover slots that are not loaded yet,
        // and those slots read as null.
        Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                MediaPagingSource(context, type)
            }
        )
    }
    // Reading lazyPagingItems[index] inside the grid is what tells Paging which pages to load as
    // the user scrolls.
    val lazyPagingItems = imagePager.flow.collectAsLazyPagingItems()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(4.dp)
        ) {
            // The branch is chosen once per type, so every cell in a given grid uses the same item
            // composable.
            when (type) {
                MediaType.Audio -> {
                    // A null entry, such as an unloaded placeholder slot, emits nothing. Its grid
                    // cell stays empty until the page arrives.
                    items(lazyPagingItems.itemCount) { index ->
                        lazyPagingItems[index]?.let { clayMedia ->
                            AudioPickItem(clayMedia, onSinglePick)
                        }
                    }
                }

                MediaType.Image -> {
                    items(lazyPagingItems.itemCount) { index ->
                        lazyPagingItems[index]?.let { clayMedia ->
                            ImagePickItem(clayMedia, onSinglePick)
                        }
                    }
                }

                // Video goes through ImagePickItem, so it is loaded from clayMedia.uri by Coil the
                // same way an image is.
                MediaType.Video -> {
                    items(lazyPagingItems.itemCount) { index ->
                        lazyPagingItems[index]?.let { clayMedia ->
                            ImagePickItem(clayMedia, onSinglePick)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun AudioPickItem(clayMedia: ClayMedia, onPick: (ClayMedia) -> Unit) {
    // The cell is square because of the 1:1 aspect ratio. Padding comes before clip and clickable,
    // so the 4 dp margin is not tappable. The click ripple is cut to the 24 dp rounded corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
            .clip(RoundedCornerShape(24.dp))
            .clickable {
                onPick(clayMedia)
            },
        shape = RoundedCornerShape(24.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                imageVector = Icons.Filled.Headset,
                contentDescription = "icon",
                modifier = Modifier.align(Alignment.Center),
                tint = MaterialTheme.colorScheme.primary
            )
            // The name sits at the bottom center in 8 sp white text, capped at two lines so long
            // names do not cover the icon.
            Text(
                text = clayMedia.displayName,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 8.dp),
                color = Color.White,
                fontSize = 8.sp,
                textAlign = TextAlign.Center,
                lineHeight = 8.sp,
                maxLines = 2
            )
        }
    }
}

@Composable
fun ImagePickItem(clayMedia: ClayMedia, onPick: (ClayMedia) -> Unit) {
    // This flag starts true and is only cleared in onSuccess. On error or cancel the shimmer stays
    // visible. It is remembered per composed item, with no key on the media.
    var placeholderState by remember {
        mutableStateOf(true)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(4.dp)
            .placeholder(
                visible = placeholderState,
                color = Color.LightGray,
                shape = RoundedCornerShape(16.dp),
                highlight = PlaceholderHighlight.shimmer(Color.White)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable { onPick(clayMedia) },
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(clayMedia.uri)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}

                    override fun onCancel(request: ImageRequest) {}

                    override fun onError(request: ImageRequest, result: ErrorResult) {}

                    // Writing the state here recomposes the tile with the placeholder hidden,
                    // revealing the loaded image.
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        placeholderState = false
                    }
                })
                .size(200)
                .crossfade(true)
                .build(),
            contentDescription = "image",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
