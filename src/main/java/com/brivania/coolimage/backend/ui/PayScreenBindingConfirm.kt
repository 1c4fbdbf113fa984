/*
 * A callable object for the bind dialog's confirm action: it calls viewModel.bindVipState(), then
 * closes the dialog by setting the shared flag to false.
 */
package com.brivania.coolimage.backend.ui

import androidx.compose.runtime.MutableState
import com.brivania.coolimage.backend.BackendViewModel

internal class PayScreenBindingConfirm(
    private val viewModel: BackendViewModel,
    private val bindDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.bindVipState()
        bindDialogState.value = false
    }
}
