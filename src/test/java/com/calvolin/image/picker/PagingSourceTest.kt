/*
 * Runs both picker paging sources over five added images with pages of two, checking order and
 * keys. Keys count pages: key 2 skips four images, leaving only the oldest, and key 3 gives an
 * empty page with no next key.
 */
package com.calvolin.image.picker

import androidx.paging.PagingSource
import com.brivania.coolimage.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagingSourceTest {
    private fun load(source: PagingSource<Int, ClayMedia>, key: Int?) = runBlocking {
        // A refresh with load size 2 and no placeholders; the cast to Page makes an Error result
        // fail the test.
        source.load(PagingSource.LoadParams.Refresh(key, 2, false)) as PagingSource.LoadResult.Page
    }

    @Test
    fun pagesAreOffsetByTheirKeyNewestFirstAndEndOnAnEmptyPage() {
        AppHost.prepare()
        val uris = (1..5).map { AppHost.addImage(AppHost.halves(4, 4)) }
        for (source in listOf(ImagePagingSource(AppHost.app), MediaPagingSource(AppHost.app, MediaType.Image))) {
            val first = load(source, null)
            // Newest first: the last two images added.
            assertEquals(uris.reversed().take(2), first.data.map { it.uri })
            assertNull(first.prevKey)
            assertEquals(1, first.nextKey)
            val last = load(source, 2)
            // Key 2 skips 2 * 2 = 4 images, leaving the first one added.
            assertEquals(listOf(uris.first()), last.data.map { it.uri })
            assertEquals(1, last.prevKey)
            val empty = load(source, 3)
            assertEquals(emptyList<ClayMedia>(), empty.data)
            assertNull(empty.nextKey)
        }
    }
}
