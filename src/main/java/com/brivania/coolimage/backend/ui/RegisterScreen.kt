/*
 * Shows a registration form and reacts to the register state held in the view model. Four text
 * values and an agreement flag live in local remembered state and are handed to the form content.
 * A blocking progress dialog shows while the state is Processing. On Success a toast is shown and
 * the screen navigates up, and on Fail the message is toasted.
 */
package com.brivania.coolimage.backend.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.widget.NormalAppBar

@Composable
fun RegisterScreen(
    viewModel: UserViewModel,
    navigateUp: () -> Unit,
    navigateToPrivacy: (Int) -> Unit
) {
    val context = LocalContext.current
    // remember keeps these values across recompositions but not across a configuration change, so
    // typed input is lost on rotation.
    val mobileState = remember { mutableStateOf("") }
    val checkMobileState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val checkPasswordState = remember { mutableStateOf("") }
    // Split into value and setter so the form content can read and toggle the flag.
    val (checked, changeChecked) = remember { mutableStateOf(false) }
    // Dismiss is only the value used until the view model's flow first delivers one.
    val registerState by viewModel.registerState.collectAsState(DialogState.Dismiss)
    if (registerState == DialogState.Processing) {
        // The empty dismiss handler means back or an outside tap cannot close the dialog. It
        // leaves only when the state stops being Processing.
        Dialog(onDismissRequest = { }) {
            ProgressDialogContent()
        }
    }
    // Runs once per new state. Binding the subject to a local val lets the Fail branch smart-cast.
    // A shown Fail goes back to Dismiss, so a screen made anew (a rotation) does not show it again.
    OnNewState(registerState) {
        when (val dialogState = registerState) {
            DialogState.Success -> {
                Toast.makeText(context, "注册成功...", Toast.LENGTH_SHORT).show()
                navigateUp()
            }

            is DialogState.Fail -> {
                Toast.makeText(context, dialogState.message, Toast.LENGTH_SHORT).show()
                viewModel.registerState.value = DialogState.Dismiss
            }

            else -> {}
        }
    }
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            NormalAppBar(title = "注册", navigateUp = navigateUp)
        }) { innerPadding ->
        ConstraintLayout(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()) {
            // The call returns a composable lambda, and the trailing parentheses run it at once
            // inside this ConstraintLayout scope.
            RegisterScreenConstraintContent(
                this, {}, mobileState, checkMobileState, passwordState, checkPasswordState,
                context, checked, viewModel, changeChecked, navigateToPrivacy
            )()
        }
    }
}
