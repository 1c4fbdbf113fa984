/*
 * A shared no-argument callback whose invoke does nothing at all.
 */
package com.brivania.coolimage.ui.puzzle

internal object PuzzleDefaultLogger : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
