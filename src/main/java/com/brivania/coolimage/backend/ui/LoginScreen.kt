/*
 * Builds a phone-and-password login screen in Compose. The text fields keep their input in local
 * state, and the login button checks it before passing it to UserViewModel.login. The screen both
 * reads and writes viewModel.loginState: it sets Fail for local input errors and Processing before
 * calling login. It then shows a blocking progress dialog for Processing, a toast plus navigateUp
 * for Success, and a toast for Fail. Registration, password reset and the terms pages are reached
 * only through the navigation callbacks the caller passes in, and UserTextField is the outlined
 * field shared by both inputs.
 */
package com.brivania.coolimage.backend.ui

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.SafetyCheck
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.ui.mine.FEEDBACK_URL
import com.brivania.coolimage.ui.mine.TYPE_PRIVACY
import com.brivania.coolimage.ui.mine.TYPE_USER
import com.brivania.coolimage.widget.NormalAppBar

@Composable
fun LoginScreen(viewModel: UserViewModel,
                navigateUp: () -> Unit,
                navigateToRegister: () -> Unit,
                navigateToForget: () -> Unit,
                navigateToPrivacy: (Int) -> Unit
) {
    // The context is captured here because the toasts and JumpUtil.copy run inside click and
    // effect lambdas, where LocalContext cannot be read.
    val context = LocalContext.current
    // The fields and the checkbox are held with remember and not rememberSaveable, so their values
    // reset when the screen leaves composition or its activity is recreated.
    val (mobile, setMobile) = remember {
        mutableStateOf("")
    }
    val (password, setPassword) = remember {
        mutableStateOf("")
    }
    // Until the flow delivers its first value, the screen treats the state as Dismiss, so no
    // dialog and no toast appear on first composition.
    val dialogState by viewModel.loginState.collectAsState(initial = DialogState.Dismiss)
    // The consent checkbox starts unchecked, so login fails the consent check until the user ticks
    // it.
    val (checked, setChecked) = remember {
        mutableStateOf(false)
    }
    // Only Processing draws anything here; Success and Fail are handled by the OnNewState block
    // below, and Dismiss shows nothing.
    if (dialogState != DialogState.Dismiss) {
        if (dialogState == DialogState.Processing) {
            // The dismiss request is ignored, so back presses and outside taps cannot close the
            // progress dialog; it stays until loginState moves away from Processing.
            Dialog(onDismissRequest = { }) {
                ProgressDialogContent() //Login processing content
            }
        }
    }
    // Runs once per new state: Success shows a toast and leaves the screen through navigateUp. A
    // shown Fail goes back to Dismiss, so a screen made anew (a rotation) does not show it again.
    OnNewState(dialogState) {
        if (dialogState == DialogState.Success){
            Toast.makeText(context,"登录成功...", Toast.LENGTH_SHORT).show()
            navigateUp.invoke()
        }else if (dialogState is DialogState.Fail){
            // dialogState is a delegated property, so the is-check above cannot smart cast it and
            // the explicit cast is required to read message.
            Toast.makeText(context,(dialogState as DialogState.Fail).message, Toast.LENGTH_SHORT).show()
            // Resetting to Dismiss also means a repeated identical error is still a new state. For
            // example, tapping login twice with empty fields goes Fail, Dismiss, Fail, so the
            // toast shows both times.
            viewModel.loginState.value = DialogState.Dismiss
        }
    }
    Scaffold(modifier = Modifier.navigationBarsPadding(),topBar = {
        NormalAppBar("登录", navigateUp)
    }) {
        // Applying the Scaffold's inner padding keeps the layout out from under the app bar.
        ConstraintLayout (modifier = Modifier
            .padding(it)
            .fillMaxSize(),){

            // The layout is anchored bottom-up. Both buttons sit 40dp above the parent bottom, and
            // the protocol row sits 40dp above the register button. The reminder icon and the
            // reset link rest on the protocol row, the password field rests on the reminder icon,
            // and the phone field rests on the password field.
            val (mobileInput, pwdInput, safetyReminder, forgetBtn, registerBtn,protocolRow,loginBtn) = createRefs()

            // An edit is accepted only if the whole text is digits or empty, so the field can be
            // cleared.
            UserTextField(
                modifier = Modifier.constrainAs(mobileInput) {
                    bottom.linkTo(pwdInput.top, margin = 10.dp)
                    start.linkTo(pwdInput.start)
                    end.linkTo(pwdInput.end)
                },
                value = mobile,
                onValueChange = {
                    val regex = Regex("^\\d*$")
                    if (!regex.matches(it)) return@UserTextField
                    setMobile.invoke(it)
                },
                imageVector = Icons.Default.Phone,
                hint = "电话号码",
                keyboardType = KeyboardType.Number
            )
            UserTextField(
                modifier = Modifier.constrainAs(pwdInput) {
                    // The password field is the only input tied to the parent's sides, with 20dp
                    // on each. The phone field and the row elements copy its edges, so changing
                    // these margins moves the whole column.
                    bottom.linkTo(safetyReminder.top, margin = 10.dp)
                    start.linkTo(parent.start, margin = 20.dp)
                    end.linkTo(parent.end, margin = 20.dp)
                },
                value = password,
                onValueChange = setPassword,
                imageVector = Icons.Default.Lock,
                hint = "密码",
                keyboardType = KeyboardType.Text,
                visualTransformation = PasswordVisualTransformation()
            )
            // A tap passes FEEDBACK_URL to JumpUtil.copy and then shows a toast telling the user
            // to open the link in a browser.
            IconButton(
                modifier = Modifier
                    .constrainAs(safetyReminder) {
                        bottom.linkTo(protocolRow.top)
                        start.linkTo(pwdInput.start)
                    }
                    .wrapContentSize(),
                onClick = { JumpUtil.copy(context, FEEDBACK_URL)
                    Toast.makeText(context,"反馈链接已复制，请在浏览器中使用", Toast.LENGTH_SHORT).show()

                }) {
                Icon(
                    modifier = Modifier.size(30.dp),
                    imageVector = Icons.Default.SafetyCheck,
                    contentDescription = "safetyReminder",
                    tint = Color.Gray
                )
            }
            // The reset link is right-aligned under the password field, level with the reminder
            // icon on the left.
            TextButton(modifier = Modifier
                .constrainAs(forgetBtn) {
                    bottom.linkTo(protocolRow.top)
                    end.linkTo(pwdInput.end)
                }
                .wrapContentSize(),
                onClick = {
                    navigateToForget.invoke()
                }) {
                Text(
                    text = "忘记密码？",
                    style = TextStyle(
                        fontSize = 15.sp,
                        color = RedAccent
                    )
                )
            }

            // The row is left-aligned with the password field, and its checkbox drives the checked
            // state that the login checks read.
            Row(
                modifier = Modifier.constrainAs(protocolRow){
                    bottom.linkTo(registerBtn.top,margin = 40.dp)
                    start.linkTo(pwdInput.start)
                }
            ) {
                // navigateToPrivacy receives TYPE_USER for the terms page and TYPE_PRIVACY for the
                // privacy policy.
                TermsAndPrivacy(
                    checked = checked,
                    onCheckedChange = {
                        setChecked.invoke(it)
                    },
                    navigateToTerms = {
                        navigateToPrivacy.invoke(TYPE_USER)
                    },
                    navigateToPrivacy = {
                        navigateToPrivacy.invoke(TYPE_PRIVACY)
                    }
                )
            }

            // Registration is wired both through a clickable modifier and through the Button's own
            // onClick, and both only call navigateToRegister. Its colors use the same value for
            // the disabled background as for the normal one.
            Button(modifier = Modifier
                .constrainAs(registerBtn){
                    bottom.linkTo(parent.bottom, margin = 40.dp)
                    start.linkTo(parent.start, margin = 20.dp)
                }
                .width(120.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(5.dp))
                .clickable(
                    role = Role.Button,
                    onClick = {
                        navigateToRegister.invoke()
                    }
                )
                .background(color = LightRedAccent),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LightRedAccent,
                    disabledBackgroundColor = LightRedAccent
                ),
                enabled = true,
                shape = RoundedCornerShape(5.dp),
                onClick = {
                    navigateToRegister.invoke()
                }){
                Text(
                    text = "注册账号",
                    style = TextStyle(
                        fontSize = 15.sp,
                        color = Color.Black
                    )
                )
            }

            // The login button's start is linked to the register button's end with a 30dp gap, and
            // its end to the parent with 20dp. Its clickable modifier and its onClick run the same
            // checks in the same order.
            Button(modifier = Modifier
                .constrainAs(loginBtn){
                    bottom.linkTo(parent.bottom, margin = 40.dp)
                    start.linkTo(registerBtn.end, margin = 30.dp)
                    end.linkTo(parent.end, margin = 20.dp)
                }
                .width(100.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(5.dp))
                .clickable(
                    role = Role.Button,
                    onClick = {
                        if (mobile.isEmpty() || password.isEmpty()) {
                            // The checks stop at the first failure, each with errorCode 1: first
                            // empty fields, then non-digit phone text, then missing consent. For
                            // example, an empty phone field with the box unticked reports only the
                            // empty-field message.
                            viewModel.loginState.value =
                                DialogState.Fail(errorCode = 1, message = "请填写登录信息")
                            return@clickable
                        }
                        val regex = Regex("^\\d+$")
                        if (!regex.matches(mobile)) {
                            // The phone field's own filter already keeps the text to digits, so
                            // this check only fails if mobile holds non-digit text from some other
                            // source.
                            viewModel.loginState.value =
                                DialogState.Fail(errorCode = 1, message = "电话号码填写不完整")
                            return@clickable
                        }
                        if (!checked) {
                            viewModel.loginState.value =
                                DialogState.Fail(errorCode = 1, message = "请先阅读并同意隐私政策")
                            return@clickable
                        }
                        viewModel.loginState.value = DialogState.Processing
                        viewModel.login(mobile, password)
                    }
                )
                .background(color = LightRedAccent),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LightRedAccent,
                    disabledBackgroundColor = LightRedAccent
                ),
                enabled = true,
                shape = RoundedCornerShape(5.dp),
                onClick = {
                    if (mobile.isEmpty() || password.isEmpty()) {
                        // Processing is set before login is called, so the progress dialog appears
                        // at once. It stays until something else writes a new state to loginState.
                        viewModel.loginState.value =
                            DialogState.Fail(errorCode = 1, message = "请填写登录信息")
                        return@Button
                    }
                    val regex = Regex("^\\d+$")
                    if (!regex.matches(mobile)) {
                        viewModel.loginState.value =
                            DialogState.Fail(errorCode = 1, message = "电话号码填写不完整")
                        return@Button
                    }
                    if (!checked) {
                        viewModel.loginState.value =
                            DialogState.Fail(errorCode = 1, message = "请先阅读并同意隐私政策")
                        return@Button
                    }
                    viewModel.loginState.value = DialogState.Processing
                    viewModel.login(mobile, password)
                }){
                Text(
                    text = "登录",
                    style = TextStyle(
                        fontSize = 15.sp,
                        color = Color.Black
                    )
                )
            }
        }
    }
}

/**
 * hint is shown as the field's label. visualTransformation defaults to None and only changes how
 * the text is drawn, not the stored value.
 */
@Composable
fun UserTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    imageVector: ImageVector,
    hint: String,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {

    // The field is single-line and draws white text and icon, with a gray border and label when
    // unfocused. The leading icon's content description is the same for every caller, whatever
    // imageVector is passed.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(
            fontSize = 18.sp
        ),
        label = { Text(text = hint) },
        singleLine = true,
        leadingIcon = { Icon(imageVector = imageVector, contentDescription = "phone") },
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.White,
            unfocusedBorderColor = Color.Gray,
            leadingIconColor = Color.White,
            focusedLabelColor = Color.White,
            unfocusedLabelColor = Color.Gray,
        )
    )

}
