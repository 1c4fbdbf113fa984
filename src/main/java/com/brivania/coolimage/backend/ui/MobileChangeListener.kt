/*
 * Text-change callback that writes each new phone entry straight into the shared mobileState.
 */
package com.brivania.coolimage.backend.ui

import androidx.compose.runtime.MutableState

class MobileChangeListener(private val mobileState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        mobileState.value = it
    }
}
