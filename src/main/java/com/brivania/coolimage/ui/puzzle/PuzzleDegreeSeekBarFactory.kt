/*
 * Builds a DegreeSeekBar for the given Context; each call creates a new instance, and nothing is
 * cached or reused.
 */
package com.brivania.coolimage.ui.puzzle

import android.content.Context
import com.brivania.coolimage.ui.puzzle.view.DegreeSeekBar

internal object PuzzleDegreeSeekBarFactory : (Context) -> DegreeSeekBar {

    override fun invoke(context: Context): DegreeSeekBar {
        return DegreeSeekBar(context)
    }
}
