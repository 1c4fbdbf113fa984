/*
 * Holds one optional callback that the activity fires on each resume; setting it replaces any
 * earlier one.
 */
package com.brivania.coolimage

class ActivityListener {
    private var onResume: (() -> Unit)? = null

    fun setOnResumeListener(listener: () -> Unit) {
        onResume = listener
    }

    fun onResume() {
        onResume?.invoke()
    }
}
