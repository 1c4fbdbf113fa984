/*
 * On disposal, sets statusBarDarkContentEnabled back to true on the given SystemUiController,
 * whatever value it had before.
 */
package com.brivania.coolimage.ui.home

import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.SystemUiController

class StatusBarDarkContentReset(private val systemUiController: SystemUiController) :
    DisposableEffectResult {
    override fun dispose() {
        systemUiController.statusBarDarkContentEnabled = true
    }
}
