/*
 * Forgot-password screen that keeps phone, code and new password as remembered local state and
 * watches three view-model streams: the code countdown, the change result and one-off messages.
 * Processing shows a progress dialog that cannot be dismissed. Success shows a toast and navigates
 * up. Fail shows its message in a toast and resets the result to Dismiss. Messages become toasts.
 * ForgetScreenConstraintLayout builds the form and gets these states and the view model, so its
 * fields and buttons write back into them.
 */
package com.brivania.coolimage.backend.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.widget.NormalAppBar

/**
 * Forgot-password form: phone, code and new password go to viewModel.changePassword, and the result comes
 * back through changeState.
 */
@Composable
fun ForgetScreen(viewModel: UserViewModel, navigateUp: () -> Unit) {
    val context = LocalContext.current
    val mobileState = remember { mutableStateOf("") }
    val codeState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    // Starts at 0 until the flow emits, so the button first shows the send-code prompt.
    val codeTimes = viewModel.codeTimes.collectAsState(initial = 0)

    // Dismiss as the start value means no dialog or toast appears before the first real emission.
    val changeState =
        viewModel.changeState.collectAsState(initial = DialogState.Dismiss)

    if (changeState.value == DialogState.Processing) {
        // An empty onDismissRequest keeps the dialog up through back presses and outside taps, so
        // it closes only when the state leaves Processing.
        Dialog(onDismissRequest = { }) {
            ProgressDialogContent()
        }
    }
    // The view model's messages (a code sent, or why not) show once each.
    val message = viewModel.handlerMessageState.collectAsState()
    OnNewState(message.value) {
        if (message.value.isNotEmpty()) Toast.makeText(context, message.value, Toast.LENGTH_SHORT).show()
    }
    // Runs once per new state. A shown Fail goes back to Dismiss, so a screen made anew (a
    // rotation) does not show it again.
    OnNewState(changeState.value) {
        when (val state = changeState.value) {
            DialogState.Success -> {
                Toast.makeText(context, "修改成功...", Toast.LENGTH_SHORT).show()
                // Leaves the screen after the toast, and the result stays Success, unlike Fail,
                // which is reset below.
                navigateUp()
            }
            is DialogState.Fail -> {
                Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                viewModel.changeState.value = DialogState.Dismiss
            }
            else -> {}
        }
    }
    
    Scaffold(
        modifier = Modifier
            .navigationBarsPadding(),
        topBar = {
            NormalAppBar("忘记密码", navigateUp)
        },
        content = { innerPadding ->
            ConstraintLayout(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
                // The remembered states are passed by reference, so edits made in the layout's
                // fields land here and survive recomposition.
                ForgetScreenConstraintLayout(mobileState, passwordState, codeState, codeTimes, context, viewModel)
            }
        })
}
