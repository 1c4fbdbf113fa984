/*
 * A singleton no-op function, used as the progress dialog's dismiss callback.
 */
package com.brivania.coolimage.backend.ui

/**
 * The binding spinner's dismiss request does nothing, so back and outside taps leave it up.
 */
internal object PayScreenProgressDismissRequest : () -> Unit {
    override fun invoke() {
    }
}
