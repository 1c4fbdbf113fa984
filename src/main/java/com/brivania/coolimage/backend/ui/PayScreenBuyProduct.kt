/*
 * A callable that takes a product Int and buys it through viewModel.buyProduct. The channel and
 * activity are fixed when it is built, so a different channel needs a new instance.
 */
package com.brivania.coolimage.backend.ui

import androidx.appcompat.app.AppCompatActivity
import com.brivania.coolimage.backend.BackendViewModel

internal class PayScreenBuyProduct(
    private val viewModel: BackendViewModel,
    private val pickedChannel: Int,
    private val activity: AppCompatActivity,
) : (Int) -> Unit {
    override fun invoke(product: Int) {
        viewModel.buyProduct(
            pickedChannel,
            product, activity
        )
    }
}
