/*
 * Decodes the data of the products reply; each product must carry all five fields, or decoding
 * fails.
 */
package com.velrinex.backend.entity.response

import kotlinx.serialization.Serializable

@Serializable
data class MobileProductsResponseData(
    val products: List<Product>,
) {
    @Serializable
    data class Product(
        val id: Int,
        val name: String,
        val desc: String,
        val currentPrice: Double,
        val originPrice: Double,
    )
}
