package com.brivania.coolimage.backend.ui

/**
 * Shared no-op callback; being an object, every use is the same instance.
 */
internal object PayScreenEmpty5 : () -> Unit {
    override fun invoke() {
    }
}
