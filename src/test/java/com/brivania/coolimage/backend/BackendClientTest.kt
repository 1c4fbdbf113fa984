/*
 * Checks the backend client's failure replies and the SMS-code countdown in UserViewModel under
 * Robolectric. The first test reads a rejected login, then sends a register call to an address
 * where nothing is listening. The second test sends a code twice and counts the SMS lines printed
 * to standard output. Both tests call AppHost.prepare first and use the instance that
 * ContrastBackend.getInstance returns for the app.
 */
package com.brivania.coolimage.backend

import android.os.Looper
import com.brivania.coolimage.AppHost
import com.velrinex.backend.ContrastBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class BackendClientTest {
    @Test
    fun failuresCarryAMessageAndNoData() {
        AppHost.prepare()
        val backend = ContrastBackend.getInstance(AppHost.app)
        // The mobile number has never been registered, so the reply has success false, the shown
        // message and null data.
        val wrong = runBlocking { backend.login("13600000000", "none") }
        assertFalse(wrong.success)
        assertEquals("账号不存在", wrong.message)
        assertNull(wrong.data)
        // No server at the address: the client answers for it.
        val url = System.getProperty("backend.url")
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves
        // that port with no listener, so the request cannot connect.
        val freePort = ServerSocket(0).use { it.localPort }
        System.setProperty("backend.url", "http://127.0.0.1:$freePort/")
        try {
            val down = runBlocking { backend.register("13600000000", "x") }
            assertFalse(down.success)
            assertEquals("网络连接失败", down.message)
        } finally {
            System.setProperty("backend.url", url)
        }
    }

    @Test
    fun aSecondCodeIsNotSentWhileTheCountdownRuns() {
        AppHost.prepare()
        // The number is registered first, so sending a code to it is expected to succeed.
        runBlocking { ContrastBackend.getInstance(AppHost.app).register("13600000001", "x") }
        val model = UserViewModel(AppHost.app)
        val log = ByteArrayOutputStream()
        val out = System.out
        // Standard output is captured because the test counts sent SMS by the lines printed there.
        System.setOut(PrintStream(log, true))
        try {
            model.sendCode("13600000001")
            val deadline = System.currentTimeMillis() + 5000
            // Waits up to 5 seconds for the countdown to reach 60, idling the main looper so that
            // posted work runs.
            while (model.codeTimes.value != 60 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(60, model.codeTimes.value)
            // This second call comes while the countdown is running and must not send.
            model.sendCode("13600000001")
            Thread.sleep(500)
        } finally {
            System.setOut(out)
        }
        // Exactly one SMS line shows that the second call was dropped. The message state still
        // holds the result of the first send.
        assertEquals(1, Regex("SMS to 13600000001").findAll(log.toString()).count())
        assertEquals("发送成功", model.handlerMessageState.value)
    }
}
