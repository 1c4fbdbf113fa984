/*
 * A callable object that closes the bind dialog by setting the shared flag to false, without
 * calling any view model.
 */
package com.brivania.coolimage.backend.ui

import androidx.compose.runtime.MutableState

internal class PayScreenBindingDismiss(
    private val bindDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        bindDialogState.value = false
    }
}
