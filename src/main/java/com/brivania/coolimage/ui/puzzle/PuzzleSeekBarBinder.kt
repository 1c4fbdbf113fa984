/*
 * Attaches a scroll listener to a DegreeSeekBar that sends each scroll delta to the given
 * callback.
 */
package com.brivania.coolimage.ui.puzzle

import com.brivania.coolimage.ui.puzzle.view.DegreeSeekBar

internal class PuzzleSeekBarBinder(
    private val onSeekChange: (Int) -> Unit,
) : (DegreeSeekBar) -> Unit {

    override fun invoke(seekBar: DegreeSeekBar) {
        seekBar.setScrollingListener(object : DegreeSeekBar.ScrollingListener {
            override fun onScroll(delta: Int) {
                onSeekChange(delta)
            }

            // The start and end of a scroll are ignored, so onSeekChange receives only the deltas.
            override fun onScrollEnd() {}
            override fun onScrollStart() {}
        })
    }
}
