/*
 * Draws a login form inside a ConstraintLayoutScope that the caller supplies: an app icon, phone
 * and password fields, a login button, forgot-password and register links, and an agreement
 * checkbox row pinned to the bottom. The class keeps no state of its own, since it reads the field
 * text, the checked flag and every callback from its constructor and reports each edit back
 * through changeMobile, changePassword or changeChecked. The file-level suppression lets this code
 * reach ConstraintLayoutScope members such as helpersHashCode and reset. On each call, invoke
 * saves the helper hash, resets the scope, declares its refs and constraints, and then calls
 * onHelpersChanged if the hash has moved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivania.coolimage.backend.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.brivania.coolimage.R
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.ui.mine.TYPE_PRIVACY
import com.brivania.coolimage.ui.mine.TYPE_USER

/**
 * The constructor values are fixed vals that invoke reads directly, so the form shows whatever
 * mobile, password and checked held when this instance was built, and edits appear only once a new
 * instance is built with the new values.
 */
internal class LoginScreenConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val navigateToForget: () -> Unit,
    private val navigateUp: () -> Unit,
    private val navigateToRegister: () -> Unit,
    private val mobile: String,
    private val changeMobile: (String) -> Unit,
    private val password: String,
    private val changePassword: (String) -> Unit,
    private val context: Context,
    private val checked: Boolean,
    private val viewModel: UserViewModel,
    private val changeChecked: (Boolean) -> Unit,
    private val navigateToPrivacy: (Int) -> Unit
) {

    /**
     * Marked operator so that an instance can be called like a composable function, for example
     * content().
     */
    @Composable
    operator fun invoke() {
        // The hash is captured before reset so that the check at the end compares the state from
        // before this pass with the state after it.
        val helpersHashCode = scope.helpersHashCode
        // Clears the scope's earlier ref and helper state so that this pass declares its own set
        // from a fresh start.
        scope.reset()
        with(scope) {
            // createRefs returns a holder that can be destructured, and each of these six refs is
            // bound to exactly one element below.
            val (icon, mobileTextRef, loginButtonRef, forgetPasswordRef, createAccountRef, checkBoxRow) =
                scope.createRefs()
            Image(
                painter = painterResource(id = R.drawable.ic_launcher),
                contentDescription = "icon",
                modifier = Modifier
                    .size(60.dp)
                    .constrainAs(icon) {
                        // The icon sits at the top, and the form column starts below it.
                        top.linkTo(parent.top)
                    },
            )
            // The column has only a vertical constraint, and fillMaxWidth spans it across the
            // parent.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
                    .constrainAs(mobileTextRef) { top.linkTo(icon.bottom) }
            ) {
                // The arguments are positional: current value, change callback, leading icon,
                // label and keyboard type.
                UserTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    mobile, changeMobile, Icons.Filled.Phone,
                    "手机号",
                    KeyboardType.Phone
                )
                // Same shape as the phone field, with a 16dp top gap and
                // PasswordVisualTransformation to mask the typed characters.
                UserTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(top = 16.dp),
                    password, changePassword, Icons.Filled.Lock,
                    "密码", KeyboardType.Text, PasswordVisualTransformation()
                )

            }
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .constrainAs(loginButtonRef) {
                        // Only the vertical edge is linked, and the horizontal placement comes
                        // from fillMaxWidth plus the 32dp side padding.
                        top.linkTo(mobileTextRef.bottom)
                    },
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(contentColor = Color.White),
                contentPadding = PaddingValues(vertical = 16.dp),
                onClick = {
                    viewModel.login(mobile, password)
                },
            ) {
                // The explicit Black on this Text overrides the White content color set through
                // buttonColors.
                Text(
                    text = "登录",
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )
            }
            TextButton(
                onClick = navigateToForget, modifier = Modifier
                    .constrainAs(forgetPasswordRef) {
                        // Right-aligned to the login button and placed 32dp below it, on the same
                        // line as the register link.
                        end.linkTo(loginButtonRef.end, margin = 0.dp)
                        top.linkTo(loginButtonRef.bottom, margin = 32.dp)
                    }
            ) {
                Text(text = "忘记密码?", color = Color.Black)
            }
            // The click calls navigateUp first and navigateToRegister second, always in that
            // order.
            TextButton(
                onClick = {
                    navigateUp()
                    navigateToRegister()
                }, modifier = Modifier
                    .constrainAs(createAccountRef) {
                        // Mirrors the forgot-password link by taking the button's start edge
                        // instead of its end.
                        start.linkTo(loginButtonRef.start, margin = 0.dp)
                        top.linkTo(loginButtonRef.bottom, margin = 32.dp)
                    }
            ) {
                Text(text = "无账号?去注册", color = Color.Black)
            }
            Row(
                modifier = Modifier
                    .constrainAs(checkBoxRow) {
                        // Only the bottom is linked, 16dp above the parent's bottom, so the row
                        // sits at the default horizontal position.
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = changeChecked,
                    colors = CheckboxDefaults.colors(
                        uncheckedColor = Color.Gray,
                    )
                )
                Text(
                    text = "已阅读并同意",
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.Gray,
                    fontSize = 10.sp
                )
                // clip comes before clickable so that the touch ripple is drawn inside the 4dp
                // rounded corners.
                Text(text = "《用户协议》",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { navigateToPrivacy(TYPE_USER) },
                    fontSize = 10.sp)
                Text(text = "和", color = Color.Gray, fontSize = 10.sp)
                // Passes TYPE_PRIVACY where the link above passes TYPE_USER, and navigateToPrivacy
                // receives that Int to choose which page opens.
                Text(
                    text = "《隐私政策》",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .clickable { navigateToPrivacy(TYPE_PRIVACY) },
                    fontSize = 10.sp
                )
            }
        }
        // Helpers added or removed during this pass require the layout to be rebuilt
        if (scope.helpersHashCode != helpersHashCode) {
            // Lets the caller respond when this pass changed the set of helpers in the scope.
            onHelpersChanged()
        }
    }

}
