/*
 * The three dialog states: none, a progress message, or a hint.
 */
package com.brivania.coolimage.ui.process

sealed class ProcessState {
    object Dismiss : ProcessState()
    data class Processing(val message: String) : ProcessState()
    data class Hint(val message: String) : ProcessState()
}
