/*
 * Walks the 动漫化 screen end to end: a 40x30 colour gradient is picked, then a style, the cartoon
 * effect and 还原 are applied in turn, and after each one the result is saved and read back. Each
 * save must differ from the source and from the save before it, except the save after 还原, which
 * must equal the source pixel for pixel. save() is the shared step: it waits for a running job to
 * end, taps 保存 and then 完成, and checks that the gallery grew by exactly one.
 */
package com.brivania.coolimage.ui.style

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.brivania.coolimage.AppHost
import com.brivania.coolimage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleJobTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Saves what is shown and gives the saved picture's pixels. */
    private fun save(): List<Int> {
        // Counted before saving so the assert below proves that this save added exactly one
        // picture.
        val before = AppHost.galleryImages().size
        // A style or cartoon still running shows 处理中...; what is shown is saved once it ends.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("处理中...").fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("保存").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("保存").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("完成").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("完成").performClick()
        assertEquals(before + 1, AppHost.galleryImages().size)
        // The pixels compared are decoded from the stored file, not taken from the screen.
        return AppHost.pixels(AppHost.decode(AppHost.galleryImages().first()))
    }

    @Test
    fun styleCartoonAndRestoreChangeWhatIsSaved() {
        AppHost.prepare()
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            // Red runs 0..234 across and green 0..232 down over a fixed blue, so nearly every
            // pixel differs and any colour effect changes the pixel list.
            for (x in 0 until 40) for (y in 0 until 30) setPixel(x, y, android.graphics.Color.rgb(x * 6, y * 8, 120))
        }
        AppHost.addImage(picture)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(10_000) { rule.onAllNodesWithText("动漫化").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("动漫化").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("image").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("image")[0].performClick()
            // Waits for all 26 Style nodes so the index picked below is already on screen.
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Style").fetchSemanticsNodes().size == 26 }

            rule.onAllNodesWithContentDescription("Style")[1].performClick()
            val styled = save()
            assertNotEquals(AppHost.pixels(picture), styled)
            rule.onNodeWithText("卡通").performClick()
            val cartoon = save()
            assertNotEquals(styled, cartoon)
            assertNotEquals(AppHost.pixels(picture), cartoon)
            rule.onNodeWithContentDescription("还原").performClick()
            // Equal pixels after 还原 show that neither effect changed the picture it was applied
            // to.
            assertEquals(AppHost.pixels(picture), save())
        }
    }
}
