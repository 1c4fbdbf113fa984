/*
 * Send-code click handler that reads mobileState at click time. It shows an error toast unless the
 * entry is 11 characters long, and otherwise asks the view model to send a code to it.
 */
package com.brivania.coolimage.backend.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brivania.coolimage.backend.UserViewModel

class SendCodeClick(
    private val context: Context,
    private val viewModel: UserViewModel,
    private val mobileState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Only an 11-digit number gets a code
        if (mobileState.value.length != 11) {
            Toast.makeText(context, "手机号错误", Toast.LENGTH_SHORT).show()
        } else {
            viewModel.sendCode(mobileState.value)
        }
    }
}
