/*
 * Checks the crop state's layout arithmetic without any UI: a 2000x1000 picture is laid into a
 * 1000x800 box with 16 px of padding, and the crop window is checked before and after each
 * aspect-ratio change. A hand-made frame clock lets the suspending ratio change run its animation
 * inside runBlocking. A second test checks the size of getCurrentImage's result.
 */
package com.calvolin.image.crop

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.geometry.Rect
import com.brivania.coolimage.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTransformableStateTest {
    /** Frames 16 ms apart, so the wrap animation runs to its end at once. */
    private val clock = object : MonotonicFrameClock {
        var time = 0L
        // time starts at 0, so the first frame is at 0 ns and each later one 16,000,000 ns on,
        // with no real waiting.
        override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R = onFrame(16_000_000L * time++)
    }

    @Test
    fun ratioWindowsSitInsideTheContentAndTheImageIsWrappedOverThem() {
        AppHost.prepare()
        val state = ImageTransformableState(AppHost.app, AppHost.addImage(AppHost.halves(2000, 1000)))
        // Content is the 1000x800 box less 16 on each side: 968x768; the image fills its width, 968x484.
        state.setupBoxSize(1000f, 800f, 16f)
        // The 968x484 image is centred in the 768-high content: (768 - 484) / 2 = 142, plus 16
        // gives top 158 and bottom 642.
        assertEquals(Rect(16f, 158f, 984f, 642f), state.cropRect)
        // For 1:1 both sides are 768, and the left edge is (968 - 768) / 2 + 16 = 116.
        runBlocking(clock) { state.changeCropAspectRatio(CropAspectRatio.Ratio1to1) }
        // 1:1 is limited by the height: 768 wide, centred in the content.
        assertEquals(Rect(116f, 16f, 884f, 784f), state.cropRect)
        // The image has been zoomed to cover the taller window.
        assertTrue(state.imageTranslation.zoom >= 768f / 484f - 0.01f)
        runBlocking(clock) { state.changeCropAspectRatio(CropAspectRatio.Ratio16to9) }
        // 16:9 is limited by the width: 968 wide and 544.5 high, centred in the content.
        assertEquals(Rect(16f, 127.75f, 984f, 672.25f), state.cropRect)
    }

    @Test
    fun currentImageWithoutAPictureIsAnEmptyBitmap() {
        AppHost.prepare()
        val state = ImageTransformableState(AppHost.app, AppHost.addImage(AppHost.halves(10, 10)))
        // setupBoxSize is never called on this state before the image is asked for.
        val image = runBlocking { state.getCurrentImage() }
        // The result is 1x1, not the 10x10 source.
        assertEquals(1, image.width)
        assertEquals(1, image.height)
    }
}
