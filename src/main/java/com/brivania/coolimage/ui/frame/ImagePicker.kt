/*
 * Shows a four-column grid of images that are loaded page by page from ImagePagingSource, and
 * reports the Uri of a tapped image to the caller. ImagePicker creates a Pager, collects its flow
 * as lazy paging items, and passes each loaded item to PickImageItem, which draws a cropped
 * thumbnail and calls onPick when clicked.
 */
package com.brivania.coolimage.ui.frame

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.calvolin.image.picker.ImagePagingSource

@Composable
fun ImagePicker(
    modifier: Modifier,
    onPick: (Uri) -> Unit
) {
    val context = LocalContext.current
    // remember keeps one Pager across recompositions, so loaded pages are not discarded and
    // loading does not restart at the first page.
    val pager = remember {
        Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
                initialLoadSize = 20
            )
        ) {
            // Pager calls this factory whenever it needs a new source, such as on the first load
            // or after invalidation.
            ImagePagingSource(context)
        }
    }
    val imagePages = pager.flow
    val pageItems = imagePages.collectAsLazyPagingItems()

    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(4),
        contentPadding = PaddingValues(2.dp),
    ) {
        items (pageItems.itemCount){
            // Reading an index here lets paging load pages near it, and with placeholders enabled
            // an unloaded position returns null.
            val item = pageItems[it]
            // Null placeholders leave their cell empty until the item loads.
            if (item!=null){
                // Full cell width with a 1:1 aspect ratio makes each cell square.
                PickImageItem(Modifier.fillMaxWidth().aspectRatio(1f), item.uri,onPick)
            }
        }
    }
}

@Composable
fun PickImageItem(modifier: Modifier, uri: Uri, onPick: (Uri) -> Unit) {
    AsyncImage(
        model = uri, contentDescription = "Image", modifier = modifier
            .padding(2.dp)
            .clickable {
                onPick(uri)
            }, contentScale = ContentScale.Crop
    )
}
