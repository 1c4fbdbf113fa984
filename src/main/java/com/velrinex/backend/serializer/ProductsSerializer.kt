/*
 * DataStore serializer that stores the product list as protobuf bytes. Reads decode the whole
 * stream into a list. Writes encode the list and log any failure instead of rethrowing it.
 */
package com.velrinex.backend.serializer

import androidx.datastore.core.Serializer
import com.velrinex.backend.entity.response.MobileProductsResponseData
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import mu.KotlinLogging

@OptIn(ExperimentalSerializationApi::class)
object ProductsSerializer : Serializer<List<MobileProductsResponseData.Product>> {
    private val logger = KotlinLogging.logger {}
    /**
     * DataStore returns this when no file exists yet, so the first read gives an empty list.
     */
    override val defaultValue: List<MobileProductsResponseData.Product> get() = emptyList()

    override suspend fun readFrom(input: InputStream): List<MobileProductsResponseData.Product> {
        // Decoding errors are not caught here, so they reach the caller.
        return ProtoBuf.decodeFromByteArray(input.readBytes())
    }

    override suspend fun writeTo(t: List<MobileProductsResponseData.Product>, output: OutputStream) {
        runCatching {
            output.write(ProtoBuf.encodeToByteArray(t))
        }.onFailure {
            logger.error { it.message }
        }
    }
}
