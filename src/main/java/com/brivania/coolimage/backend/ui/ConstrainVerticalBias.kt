/*
 * Links an element between parent top and bottom with bias 0.3, so it sits 30% down the free
 * space, above centre.
 */
package com.brivania.coolimage.backend.ui

import androidx.constraintlayout.compose.ConstrainScope

class ConstrainVerticalBias : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            linkTo(parent.top, parent.bottom, bias = 0.3f)
        }
    }
}
