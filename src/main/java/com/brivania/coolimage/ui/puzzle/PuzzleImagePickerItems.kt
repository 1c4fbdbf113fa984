/*
 * Renders one cell of an image picker grid backed by paged media: a square, rounded, clickable
 * thumbnail that reports its uri when tapped. The uris list holds the current selection in order,
 * and a cell whose uri appears in it is drawn with a primary-colour border and its position
 * number. The cell never changes the selection itself, so the grid must recompose with a new list
 * before a tap shows up.
 */
package com.brivania.coolimage.ui.puzzle

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.calvolin.image.picker.ClayMedia

internal class PuzzleImagePickerItems(
    private val lazyPagingItems: LazyPagingItems<ClayMedia>,
    private val onPicked: (Uri) -> Unit,
    private val uris: List<Uri>,
) {
    @Composable
    fun LazyGridItemScope.Item(index: Int) {
        // Indexing the paging items may start a page load; a slot that is not loaded yet returns
        // null, and the cell draws nothing until the data arrives.
        lazyPagingItems[index]?.let { media ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(2.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        // Reports the uri only; adding it to or removing it from the selection is
                        // left to the caller.
                        onPicked(media.uri)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                AsyncImage(
                    model = media.uri,
                    contentDescription = "Image",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Selected images get a border and their 1-based selection order
                uris.indexOf(media.uri).also {
                    // indexOf returns -1 for unselected media, so only selected cells get the
                    // overlay, and a uri listed twice shows its first position. Position 0 is
                    // labelled 1 and position 2 is labelled 3.
                    if (it != -1) Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .border(4.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = "${it + 1}",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
