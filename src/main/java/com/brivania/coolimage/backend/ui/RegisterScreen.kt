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
    var mobile by remember { mutableStateOf("") }
    var checkMobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var checkPassword by remember { mutableStateOf("") }
    // Destructured into the current value and its setter.
    val (checked, changeChecked) = remember { mutableStateOf(false) }
    // Dismiss is the starting value, so no dialog shows before the view model's state emits
    // anything.
    val registerState by viewModel.registerState.collectAsState(DialogState.Dismiss)
    // Binding the subject to a local val lets the Fail branch smart-cast and read its message.
    when (val dialogState = registerState) {
        DialogState.Dismiss -> {}
        DialogState.Processing -> {
            // The empty dismiss handler means a back press or outside tap cannot close the
            // progress dialog; it goes away only when registerState leaves Processing.
            Dialog(onDismissRequest = { }) {
                DeterminateProgress()
            }
        }

        DialogState.Success -> {
            Toast.makeText(context, "注册成功...", Toast.LENGTH_SHORT).show()
            navigateUp()
        }

        is DialogState.Fail -> {
            Toast.makeText(context, dialogState.message, Toast.LENGTH_SHORT).show()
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
            val (titleRef, inputRef) = createRefs()
            // Centered horizontally, between the top of the screen and the input block
            Text(
                text = "注册",
                modifier = Modifier.constrainAs(titleRef) {
                    linkTo(parent.start, parent.end)
                    linkTo(parent.top, inputRef.top)
                })
            Column(modifier = Modifier.constrainAs(inputRef) {
                // A bias of 0.3 puts the column 30% of the way down the free vertical space
                // instead of centring it.
                linkTo(parent.top, parent.bottom, bias = 0.3f)
            }) {
                TextField(value = mobile, onValueChange = { mobile = it })
                TextField(value = checkMobile, onValueChange = { checkMobile = it })
            }
        }
    }
}
