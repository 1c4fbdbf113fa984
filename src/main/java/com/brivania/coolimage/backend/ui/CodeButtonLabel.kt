/*
 * Row content for the send-code button: white text that shows the send-code prompt while codeTimes
 * is 0 and otherwise the seconds left, e.g. 60 shows as "60秒".
 */
package com.brivania.coolimage.backend.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

fun CodeButtonLabel(codeTimes: State<Int>): @Composable RowScope.() -> Unit = {
    Text(
        text = if (codeTimes.value == 0) "发送验证码" else "${codeTimes.value}秒",
        color = Color.White
    )
}
