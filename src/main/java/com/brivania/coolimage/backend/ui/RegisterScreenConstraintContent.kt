/*
 * Builds the registration form inside a caller-supplied ConstraintLayoutScope: a logo, four text
 * fields, a register button and an agreement row, each tied to the others by constraint
 * references. Field text lives in hoisted MutableState objects that the fields read and write, and
 * the checkbox value arrives as a plain Boolean with changes passed back through a callback. The
 * button checks input in a fixed order before handing the mobile and password to
 * UserViewModel.register. invoke snapshots the scope's helper hash, resets the scope, lays out the
 * children, then calls onHelpersChanged if the hash moved. The file-level Suppress silences the
 * compiler's visibility errors for scope members this code reaches.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivania.coolimage.backend.ui

import android.content.Context
import android.widget.Toast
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.brivania.coolimage.R
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.ui.mine.TYPE_PRIVACY
import com.brivania.coolimage.ui.mine.TYPE_USER

/**
 * Holds everything the form needs as constructor values, so the caller must build a new instance
 * whenever checked changes for the checkbox to show it.
 */
class RegisterScreenConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val mobileState: MutableState<String>,
    private val checkMobileState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val checkPasswordState: MutableState<String>,
    private val context: Context,
    private val checked: Boolean,
    private val viewModel: UserViewModel,
    private val onCheckedChange: (Boolean) -> Unit,
    private val navigateToPrivacy: (Int) -> Unit
) {
    /**
     * Must run inside the ConstraintLayout content block that owns scope, because it resets the
     * scope and creates references on it.
     */
    @Composable
    operator fun invoke() {
        // Read before reset so the value afterwards can be compared against the helpers from the
        // last pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears references from the previous composition, so createRefs below hands out a fresh
        // set each time.
        scope.reset()

        with(scope) {
            // Destructuring takes exactly four references, one per top-level child placed below.
            val (iconRef, fieldsRef, buttonRef, agreementRef) = createRefs()
            Image(
                painter = painterResource(R.drawable.ic_launcher),
                contentDescription = "icon",
                modifier = Modifier.size(60.dp).constrainAs(iconRef) {
                    // Centres the logo horizontally, and the next line rests its bottom on the top
                    // of the field column.
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(fieldsRef.top)
                }
            )
            Column(
                modifier = Modifier.fillMaxWidth().constrainAs(fieldsRef) {
                    // Linking to both parent edges centres the field column vertically, and the
                    // logo and button hang off it.
                    linkTo(top = parent.top, bottom = parent.bottom)
                }
            ) {
                // The first two fields share the phone icon and keyboard, and the second exists
                // only to be compared with the first on submit.
                UserTextField(
                    Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                    mobileState.value,
                    { mobileState.value = it },
                    Icons.Filled.Phone,
                    "手机号",
                    KeyboardType.Phone
                )
                UserTextField(
                    Modifier.fillMaxWidth().padding(horizontal = 32.dp).padding(top = 16.dp),
                    checkMobileState.value,
                    { checkMobileState.value = it },
                    Icons.Filled.Phone,
                    "确认手机号",
                    KeyboardType.Phone
                )
                // The password pair masks input with PasswordVisualTransformation, but the stored
                // state still holds the plain text that is compared and sent.
                UserTextField(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(top = 16.dp),
                    passwordState.value,
                    { passwordState.value = it },
                    Icons.Filled.Lock,
                    "密码",
                    KeyboardType.Text,
                    PasswordVisualTransformation()
                )
                UserTextField(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(top = 16.dp),
                    checkPasswordState.value,
                    { checkPasswordState.value = it },
                    Icons.Filled.Lock,
                    "确认密码",
                    KeyboardType.Text,
                    PasswordVisualTransformation()
                )
            }
            // Checks run top to bottom and stop at the first failure, so only one toast shows; for
            // example, an unticked box with mismatched phones shows only the agreement message.
            Button(
                onClick = {
                    when {
                        !checked -> Toast.makeText(context, "请先阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show()
                        // Plain string inequality, so "13800" and "13800 " count as different and
                        // block registration.
                        mobileState.value != checkMobileState.value ->
                            Toast.makeText(context, "两次输入的手机号不一致", Toast.LENGTH_SHORT).show()
                        passwordState.value != checkPasswordState.value ->
                            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                        else -> viewModel.register(mobileState.value, passwordState.value)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp).constrainAs(buttonRef) {
                    // Places the button directly under the field column, with no gap from this
                    // constraint.
                    top.linkTo(fieldsRef.bottom)
                },
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(
                    vertical = 16.dp
                )
            ) {
                Text(
                    text = "注册",
                    color = Color.White,
                    fontSize = 17.sp
                )
            }
            // Pins the agreement row to the bottom of the parent and centres it horizontally,
            // independent of the form above.
            Row(
                modifier = Modifier.constrainAs(agreementRef) {
                    linkTo(start = parent.start, end = parent.end)
                    bottom.linkTo(parent.bottom)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Displays the constructor value and only reports taps through onCheckedChange;
                // the box does not toggle on its own.
                Checkbox(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    colors = CheckboxDefaults.colors(
                        uncheckedColor = Color.Gray
                    )
                )
                Text(
                    text = "已阅读并同意",
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.Gray,
                    fontSize = 10.sp
                )
                Text(
                    text = "《用户协议》",
                    modifier = Modifier.clip(shape = RoundedCornerShape(4.dp)).clickable {
                        // TYPE_USER opens the user agreement text and TYPE_PRIVACY the privacy
                        // policy text. The two links differ only by this argument.
                        navigateToPrivacy(TYPE_USER)
                    },
                    fontSize = 10.sp
                )
                // Joining text between the two links, styled grey like the lead-in rather than
                // like the clickable titles.
                Text(
                    text = "和",
                    color = Color.Gray,
                    fontSize = 10.sp
                )
                Text(
                    text = "《隐私政策》",
                    modifier = Modifier.clip(shape = RoundedCornerShape(4.dp)).clickable {
                        // Same destination callback as the user agreement link, with TYPE_PRIVACY
                        // as the argument.
                        navigateToPrivacy(TYPE_PRIVACY)
                    },
                    fontSize = 10.sp
                )
            }
        }

        // Helpers declared in the content changed, so the layout has to be re-measured.
        if (scope.helpersHashCode != helpersHashCode) onHelpersChanged()
    }
}
