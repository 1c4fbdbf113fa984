/*
 * Centres an element horizontally in the parent and vertically between the parent top and
 * inputRef's top, so it sits above the input.
 */
package com.brivania.coolimage.backend.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainHorizontalToInputTop(private val inputRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            linkTo(parent.start, parent.end)
            linkTo(parent.top, inputRef.top)
        }
    }
}
