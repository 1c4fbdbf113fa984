/*
 * Wraps a string callback as a function object that forwards each call unchanged.
 */
package com.brivania.coolimage.ui.puzzle

internal class PuzzleControllerOnReplace(private val onReplace: (String) -> Unit) :
    (String) -> Unit {
    override fun invoke(picture: String) {
        onReplace.invoke(picture)
    }

}
