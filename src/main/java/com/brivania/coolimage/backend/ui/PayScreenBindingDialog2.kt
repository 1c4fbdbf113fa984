package com.brivania.coolimage.backend.ui

/**
 * No-op callback; invoking it has no effect, so it can stand in as an empty action.
 */
internal object PayScreenBindingDialog2 : () -> Unit {
    override fun invoke() {
    }
}
