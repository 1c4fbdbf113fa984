/*
 * Wraps the backend calls the pay flow needs and keeps the product list in a DataStore file,
 * exposed as a flow. Buying stores the new order id in memory, and binding VIP sends that id. So
 * bindVip only works after buyProduct has created an order in this same repository instance.
 */
package com.brivania.coolimage.backend.repository

import android.app.Activity
import android.content.Context
import androidx.datastore.dataStore
import com.velrinex.backend.ContrastBackend
import com.velrinex.backend.entity.response.MobileProductsResponseData
import com.velrinex.backend.serializer.ProductsSerializer
import com.velrinex.standin.Billing
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Declared at top level so the whole process shares one DataStore for the file.
 */
private val Context.productsStore by dataStore("products.pb", ProductsSerializer)

/** Products, orders and the VIP state, from the backend; the products are cached. */
class BackendRepository @Inject constructor(@ApplicationContext private val context: Context) {
    // A getter, so the backend instance is looked up on every use rather than held.
    private val backend get() = ContrastBackend.getInstance(context)
    private var orderId: String? = null

    val products: Flow<List<MobileProductsResponseData.Product>> = context.productsStore.data

    var vip = false
        private set

    suspend fun obtainProducts() {
        val response = backend.products()
        if (response.success) {
            context.productsStore.updateData { (response.data as MobileProductsResponseData).products }
        }
    }

    /** Opens an order and hands it to the payment channel; answers whether it was paid. */
    suspend fun buyProduct(channel: Int, productId: Int, activity: Activity): Boolean {
        val response = backend.createOrder(productId, channel)
        if (!response.success) return false
        val id = response.data as String
        // Stored before payment, so bindVip can still send it whatever pay answers.
        orderId = id
        return Billing.pay(activity, channel, id)
    }

    /** Asks the backend to make the user VIP for the last order; answers whether it did. */
    suspend fun bindVip(): Boolean {
        val id = orderId ?: return false
        vip = backend.bindVip(id).success
        return vip
    }

    suspend fun refreshVip() {
        vip = backend.vipState().data == true
    }
}
