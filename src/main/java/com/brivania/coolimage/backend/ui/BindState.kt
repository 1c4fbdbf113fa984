/*
 * Sealed states for a binding attempt: idle, in progress, succeeded, or failed.
 */
package com.brivania.coolimage.backend.ui

sealed class BindState {
    object Normal : BindState()
    object Binding : BindState()
    object Success : BindState()
    object Fail : BindState()
}
