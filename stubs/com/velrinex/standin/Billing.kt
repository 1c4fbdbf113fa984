// Stand-in for the payment channels (0 WeChat Pay, 1 Alipay), a billing service that is not
// served. It always answers unpaid: an order is paid only by the backend stand-in's markPaid,
// which only a test's own call reaches.
package com.velrinex.standin

import android.app.Activity

object Billing {
    /** Asks the channel to pay the order; answers whether it was paid. */
    fun pay(activity: Activity, channel: Int, orderId: String): Boolean = false
}
