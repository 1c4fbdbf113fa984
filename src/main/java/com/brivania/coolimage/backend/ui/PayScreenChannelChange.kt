/*
 * A callable that passes the picked channel Int, unchanged, to the changeChannel lambda given at
 * construction.
 */
package com.brivania.coolimage.backend.ui

internal class PayScreenChannelChange(
    private val changeChannel: (pickedChannel: Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(pickedChannel: Int) {
        changeChannel(pickedChannel)
    }
}
