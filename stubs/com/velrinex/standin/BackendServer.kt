// Stand-in for the app's backend server, which cannot be had: a small working server on this
// machine. It keeps accounts, sends SMS codes (written to its log, as an SMS gateway would), checks
// passwords and codes, issues tokens, deletes accounts, lists the products, opens orders and makes
// a user VIP for a paid order. Orders are paid only through markPaid, which no route reaches: the
// billing stand-in always answers unpaid.
package com.velrinex.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer(port: Int) {
    private class Order(val mobile: String, val productId: Int, val channel: Int, var paid: Boolean = false)

    private val random = SecureRandom()
    private val passwords = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()
    private val orders = ConcurrentHashMap<String, Order>()
    private val vips = ConcurrentHashMap.newKeySet<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** id, name, description, current price, original price. */
    private val products = listOf(
        listOf(1, "月度会员", "30天全部功能", 12.0, 18.0),
        listOf(2, "年度会员", "365天全部功能", 68.0, 128.0),
        listOf(3, "永久会员", "永久全部功能", 128.0, 298.0),
    )

    val port: Int get() = server.address.port

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** The billing service's word that an order is paid; only a test's own call gives it. */
    fun markPaid(orderId: String) {
        orders.getValue(orderId).paid = true
    }

    /** The ids of the orders the user of [mobile] has opened. */
    fun ordersOf(mobile: String): List<String> = orders.filterValues { it.mobile == mobile }.keys.toList()

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            val body = exchange.requestBody.bufferedReader().readText()
            val fields = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
            val field = { name: String -> fields[name]?.jsonPrimitive?.contentOrNull.orEmpty() }
            val user = exchange.requestHeaders.getFirst("token")?.let { tokens[it] }
            route(exchange.requestURI.path.trim('/'), field, user)
        } catch (e: Exception) {
            fail("请求错误: ${e.message}")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, field: (String) -> String, user: String?): JsonObject = when (path) {
        "user/register" -> {
            val mobile = field("mobile")
            val password = field("password")
            when {
                mobile.isEmpty() || password.isEmpty() -> fail("手机号和密码不能为空")
                passwords.putIfAbsent(mobile, password) != null -> fail("该手机号已注册")
                else -> ok("注册成功", tokenOf(mobile))
            }
        }
        "user/login" -> {
            val mobile = field("mobile")
            when (passwords[mobile]) {
                null -> fail("账号不存在")
                field("password") -> ok("登录成功", tokenOf(mobile))
                else -> fail("密码错误")
            }
        }
        "user/sendCode" -> {
            val mobile = field("mobile")
            if (!passwords.containsKey(mobile)) {
                fail("账号不存在")
            } else {
                val code = (100000 + random.nextInt(900000)).toString()
                codes[mobile] = code
                println("SMS to $mobile: 验证码 $code")
                ok("发送成功")
            }
        }
        "user/changePassword" -> {
            val mobile = field("mobile")
            val password = field("password")
            when {
                password.isEmpty() -> fail("密码不能为空")
                codes[mobile] == null || codes[mobile] != field("code") -> fail("验证码错误")
                else -> {
                    codes.remove(mobile)
                    passwords[mobile] = password
                    ok("修改成功")
                }
            }
        }
        "user/oneClickLogin" -> {
            // The carrier's token names the device's number; its account is made on first use.
            val mobile = field("token").removePrefix(CARRIER_TOKEN_PREFIX)
            if (!field("token").startsWith(CARRIER_TOKEN_PREFIX) || mobile.isEmpty()) {
                fail("一键登录失败")
            } else {
                passwords.putIfAbsent(mobile, UUID.randomUUID().toString())
                ok("登录成功", tokenOf(mobile))
            }
        }
        "user/delete" -> if (user == null) fail("请先登录") else {
            passwords.remove(user)
            tokens.values.removeAll { it == user }
            vips.remove(user)
            ok("账号已删除")
        }
        "products" -> ok("", buildJsonObject {
            put("products", buildJsonArray {
                products.forEach { (id, name, desc, current, origin) ->
                    add(buildJsonObject {
                        put("id", id as Int); put("name", name as String); put("desc", desc as String)
                        put("currentPrice", current as Double); put("originPrice", origin as Double)
                    })
                }
            })
        })
        "order/create" -> {
            val productId = field("productId").toIntOrNull()
            when {
                user == null -> fail("请先登录")
                products.none { it[0] == productId } -> fail("商品不存在")
                else -> {
                    val id = UUID.randomUUID().toString()
                    orders[id] = Order(user, productId!!, field("channel").toIntOrNull() ?: 0)
                    ok("", JsonPrimitive(id))
                }
            }
        }
        "vip/bind" -> {
            val order = orders[field("orderId")]
            when {
                user == null -> fail("请先登录")
                order == null || order.mobile != user -> fail("订单不存在")
                !order.paid -> fail("订单未支付")
                else -> {
                    vips += user
                    ok("开通成功")
                }
            }
        }
        "vip/state" -> ok("", buildJsonObject { put("vip", user != null && user in vips) })
        else -> fail("未知接口 $path")
    }

    private fun tokenOf(mobile: String): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = mobile
        return buildJsonObject { put("token", token) }
    }

    private fun ok(message: String, data: JsonElement = JsonNull) =
        JsonObject(mapOf("success" to JsonPrimitive(true), "message" to JsonPrimitive(message), "data" to data))

    private fun fail(message: String) =
        JsonObject(mapOf("success" to JsonPrimitive(false), "message" to JsonPrimitive(message), "data" to JsonNull))

    companion object {
        /** The carrier sign-in stand-in's tokens are this prefix and the device's number. */
        const val CARRIER_TOKEN_PREFIX = "carrier:"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: 8765).start()
            println("backend stand-in listening on 127.0.0.1:${server.port}")
        }
    }
}
