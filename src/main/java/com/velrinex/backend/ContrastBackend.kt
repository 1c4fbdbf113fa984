/*
 * Each public call POSTs a flat JSON object of string fields to a path under the base URL on the
 * IO dispatcher, and adds the stored token as a header when there is one. The reply must be a JSON
 * object with success, message and data. A call may pass a decoder that turns data into its own
 * type. Every failure comes back as a Response rather than an exception. The class is reached only
 * through a lazily built, process-wide instance.
 */
package com.velrinex.backend

import android.content.Context
import com.brivania.coolimage.R
import com.velrinex.backend.constants.PreferencesKeys
import com.velrinex.backend.constants.getDataStore
import com.velrinex.backend.entity.response.LoginResponseData
import com.velrinex.backend.entity.response.MobileProductsResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mu.KotlinLogging
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's client of its backend: JSON over HTTP at the address of the `backend_url` setting
 * (the system property `backend.url` overrides it). The signed-in user is the stored token.
 */
class ContrastBackend private constructor(private val context: Context) {
    private val logger = KotlinLogging.logger {}
    /**
     * A getter, so the property is read on every request; trailing slashes are trimmed and exactly
     * one is added, so a base written with or without a final slash gives the same full URL.
     */
    private val baseUrl get() = (System.getProperty("backend.url") ?: context.getString(R.string.backend_url)).trimEnd('/') + "/"
    /**
     * Ignoring unknown keys lets a reply carry extra fields without failing decoding into the
     * response classes.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** [message] is never null; [data] holds the decoded payload of a successful answer. */
    data class Response(val success: Boolean, val message: String, val data: Any? = null)

    /**
     * On success data is a LoginResponseData; nothing here stores its token.
     */
    suspend fun login(mobile: String, password: String) =
        post("user/login", "mobile" to mobile, "password" to password) { json.decodeFromJsonElement<LoginResponseData>(it) }

    suspend fun register(mobile: String, password: String) =
        post("user/register", "mobile" to mobile, "password" to password) { json.decodeFromJsonElement<LoginResponseData>(it) }

    /**
     * With no decoder data stays null, so callers of this and the other plain calls only read
     * success and message.
     */
    suspend fun sendCode(mobile: String) = post("user/sendCode", "mobile" to mobile)

    suspend fun changePassword(mobile: String, code: String, password: String) =
        post("user/changePassword", "mobile" to mobile, "code" to code, "password" to password)

    suspend fun oneClickLogin(token: String) =
        post("user/oneClickLogin", "token" to token) { json.decodeFromJsonElement<LoginResponseData>(it) }

    /**
     * Sends no fields; the account is identified only by the token header.
     */
    suspend fun deleteAccount() = post("user/delete")

    suspend fun products() = post("products") { json.decodeFromJsonElement<MobileProductsResponseData>(it) }

    /** Opens an order for the product; its data is the order id. */
    suspend fun createOrder(productId: Int, channel: Int) =
        post("order/create", "productId" to productId.toString(), "channel" to channel.toString()) { it.jsonPrimitive.content }

    /** Makes the user VIP when the order is paid. */
    suspend fun bindVip(orderId: String) = post("vip/bind", "orderId" to orderId)

    /** Its data is whether the signed-in user is VIP. */
    suspend fun vipState() = post("vip/state") { it.jsonObject["vip"]?.jsonPrimitive?.boolean ?: false }

    /**
     * decode runs only on the data of a successful reply, and anything it throws is caught below
     * like a network error.
     */
    private suspend fun post(path: String, vararg fields: Pair<String, String>, decode: (JsonElement) -> Any? = { null }): Response =
        withContext(Dispatchers.IO) {
            // The token is read once per call, so a token stored or removed between calls applies
            // to the next request.
            val token = getDataStore(context).data.first()[PreferencesKeys.TOKEN]
            // All values are sent as JSON strings, which is why createOrder converts its numbers
            // with toString.
            val body = JsonObject(fields.associate { (k, v) -> k to JsonPrimitive(v) }).toString()
            try {
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.connectTimeout = 5000
                // Exceeding the 5 s connect or 10 s read timeout throws and ends in the catch
                // below.
                connection.readTimeout = 10000
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                if (token != null) connection.setRequestProperty("token", token)
                connection.outputStream.use { it.write(body.toByteArray()) }
                val code = connection.responseCode
                // Statuses of 400 and above are read from the error stream, so a refusal with a
                // JSON body still yields its message.
                val text = (if (code < 400) connection.inputStream else connection.errorStream)
                    ?.bufferedReader()?.use { it.readText() }
                connection.disconnect()
                // A missing, non-JSON or non-object body becomes a failure naming the status, for
                // example 服务器错误(502) for code 502.
                val answer = text?.let { runCatching { json.parseToJsonElement(it).jsonObject }.getOrNull() }
                    ?: return@withContext Response(false, "服务器错误($code)")
                // A missing or non-boolean success counts as failure, and a missing message
                // becomes empty, which keeps Response.message non-null.
                val success = answer["success"]?.jsonPrimitive?.booleanOrNull ?: false
                val message = answer["message"]?.jsonPrimitive?.contentOrNull ?: ""
                val data = answer["data"]?.takeIf { success && it != JsonNull }?.let(decode)
                Response(success, message, data)
            } catch (e: Exception) {
                logger.error { "$path: $e" }
                Response(false, "网络连接失败")
            }
        }

    companion object {
        @Volatile
        private var instance: ContrastBackend? = null

        fun getInstance(context: Context): ContrastBackend = instance ?: synchronized(this) {
            // The application context is kept instead of the caller's, so the singleton never
            // holds an activity alive.
            instance ?: ContrastBackend(context.applicationContext).also { instance = it }
        }
    }
}
