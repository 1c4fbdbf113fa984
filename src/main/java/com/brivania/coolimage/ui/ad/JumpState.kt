/*
 * Stay is the initial value, held until the start flow picks Guide or Home.
 */
package com.brivania.coolimage.ui.ad

/** Where the start flow goes once the splash and the policy are done. */
sealed class JumpState {
    object Stay : JumpState()
    object Guide : JumpState()
    object Home : JumpState()
}
