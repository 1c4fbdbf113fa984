/*
 * Sealed dialog states; only Fail carries data, a message plus an error code defaulting to 0.
 */
package com.brivania.coolimage.backend.ui

sealed class DialogState {
    object Dismiss : DialogState()
    object Processing : DialogState()
    object Success : DialogState()
    class Fail(val message: String, val errorCode: Int = 0) : DialogState()
}
