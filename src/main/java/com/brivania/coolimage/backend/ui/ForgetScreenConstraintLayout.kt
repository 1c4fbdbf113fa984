/*
 * Builds the forgot-password form as children of a caller's ConstraintLayout, so it can only be
 * called inside one. The phone, code and password values live in caller-owned states that this
 * code reads and writes, so input survives recomposition of the parent. The caller drives
 * codeTimes, and each change re-renders the send-code button's enabled state. The confirm button
 * checks the three fields locally before handing them to UserViewModel.changePassword.
 */
package com.brivania.coolimage.backend.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.brivania.coolimage.R
import com.brivania.coolimage.backend.UserViewModel

/**
 * The forgot-password form inside ForgetScreen's ConstraintLayout: the icon above the fields; the
 * phone field; the code field with the send-code button over its end, enabled while no countdown
 * runs; the new password; and the confirm button below the fields.
 */
@Composable
fun ConstraintLayoutScope.ForgetScreenConstraintLayout(
    mobileState: MutableState<String>,
    passwordState: MutableState<String>,
    codeState: MutableState<String>,
    codeTimes: State<Int>,
    context: Context,
    viewModel: UserViewModel
) {
    // The order of the references is fixed: icon, then the fields' column, then the button.
    val (icon, fields, button) = createRefs()
    // The icon is constrained against the fields reference rather than the parent, so moving the
    // column also moves the icon.
    Image(
        painterResource(R.drawable.ic_launcher), "icon",
        Modifier
            .size(60.dp)
            .constrainAs(icon, ConstrainHorizontalToInputTop(fields))
    )
    // Only this column gets a placement from outside the form, and the icon and the confirm button
    // are both positioned relative to it.
    Column(
        Modifier
            .fillMaxWidth()
            .constrainAs(fields, ConstrainVerticalBias())
    ) {
        // Edits go through MobileChangeListener into mobileState, which both the send-code click
        // and the confirm check read.
        UserTextField(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            mobileState.value, MobileChangeListener(mobileState), Icons.Filled.Phone, "手机号", KeyboardType.Phone
        )
        // The code row is inset 32dp on each side and placed 16dp below the phone field.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .padding(top = 16.dp)
        ) {
            // This field is declared before the TextButton, so the button is drawn on top of its
            // end.
            UserTextField(
                Modifier.fillMaxWidth(),
                codeState.value, CodeChangeListener(codeState), Icons.Filled.VerifiedUser, "验证码", KeyboardType.Number
            )
            // The click gets mobileState itself rather than its value, so it can see the phone
            // number current at click time. The button is enabled only at 0, so with 0 it is
            // clickable and with 59 it is not.
            TextButton(
                onClick = SendCodeClick(context, viewModel, mobileState),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(top = 4.dp, end = 4.dp),
                enabled = codeTimes.value == 0,
                content = CodeButtonLabel(codeTimes)
            )
        }
        // Unlike the phone and code fields, this one writes its state with an inline lambda.
        UserTextField(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .padding(top = 16.dp),
            passwordState.value, { passwordState.value = it }, Icons.Filled.Lock, "新密码", KeyboardType.Text
        )
    }
    // The button gets only a top link, 32dp below the fields column.
    Button(
        onClick = {
            if (mobileState.value.isEmpty() || codeState.value.isEmpty() || passwordState.value.isEmpty()) {
                // Any one empty field blocks the call, so a filled phone and code with an empty
                // password shows this toast. A value of spaces only is not empty and passes.
                Toast.makeText(context, "请填写手机号、验证码和新密码", Toast.LENGTH_SHORT).show()
            } else {
                // The three current values are passed straight through, untrimmed.
                viewModel.changePassword(mobileState.value, codeState.value, passwordState.value)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp)
            .constrainAs(button) { top.linkTo(fields.bottom, margin = 32.dp) },
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(contentColor = Color.White),
        contentPadding = PaddingValues(vertical = 16.dp)
    ) {
        Text("确认")
    }
}
