/*
 * Closed set of editing tools a caller can ask for; ComponentActivity turns each one into an
 * integer intent code.
 */
package com.brivania.coolimage.lorvinia

sealed class Component {

    object Adjust : Component()

    object Filter : Component()

    object Brush : Component()

    object Sticker : Component()

    object Wipe : Component()

    object Smudge : Component()
}
