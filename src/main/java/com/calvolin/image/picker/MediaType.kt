/*
 * Closed set of three media kinds, each a singleton object, so a `when` over them can be
 * exhaustive without an else branch.
 */
package com.calvolin.image.picker

sealed class MediaType {
    object Audio : MediaType()
    object Video : MediaType()
    object Image : MediaType()
}
