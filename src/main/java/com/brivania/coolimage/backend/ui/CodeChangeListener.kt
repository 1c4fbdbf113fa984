/*
 * Text-change callback that writes each new code entry straight into the shared codeState.
 */
package com.brivania.coolimage.backend.ui

import androidx.compose.runtime.MutableState

class CodeChangeListener(private val codeState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        codeState.value = it
    }
}
