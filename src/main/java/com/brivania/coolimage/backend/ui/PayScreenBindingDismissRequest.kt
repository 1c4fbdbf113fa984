/*
 * A singleton no-op function, passed wherever the binding dialog wants a dismiss callback.
 */
package com.brivania.coolimage.backend.ui

/**
 * The binding dialog's dismiss request does nothing; only its two buttons close it.
 */
internal object PayScreenBindingDismissRequest : () -> Unit {
    override fun invoke() {
    }
}
