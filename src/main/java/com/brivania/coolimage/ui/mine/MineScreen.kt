/*
 * Builds the account screen: a list of feature rows, a login or logout button, a delete-account
 * button that appears only when logged in, and two dialogs. Each row is keyed by its string
 * resource ID, and one click handler dispatches on that ID. Login state and deletion state come
 * from flows on UserViewModel. The delete dialog's visibility is local state, closed either by the
 * user or by an effect once the view model reports that deletion succeeded.
 */
package com.brivania.coolimage.ui.mine

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivania.coolimage.R
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.widget.NormalAppBar

@Composable
fun MineScreen(
    viewModel: UserViewModel,
    navigateUp: () -> Unit,
    navigateToFeedBack: () -> Unit,
    navigateToAboutUs: () -> Unit,
    navigateToPrivacy: (Int) -> Unit,
    navigateToLogin: () -> Unit,
) {
    // Destructured into a value and a setter so that both can be passed separately, to the row
    // handler and to ClearDialog at the end.
    val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
    // Set by the delete button, and cleared by dismissing the dialog or by the effect below when
    // deleteState turns true.
    var deleteAccountDialogState by remember { mutableStateOf(false) }
    // Each string ID is both the row label and the dispatch key in the when below, so a new row
    // needs a matching branch there.
    val features = listOf(
        R.string.hit_clear to Icons.Filled.Delete,
        R.string.title_feed_back to Icons.Filled.Forum,
        R.string.hit_about to Icons.Filled.Person,
        R.string.hit_privacy to Icons.Filled.Shield
    )
    Scaffold(
        topBar = {
            NormalAppBar(title = stringResource(id = R.string.title_mine), navigateUp = navigateUp)
        }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            features.forEach { (hit, vector) ->
                FeatureItem(hit = hit, imageVector = vector) {
                    // The when is a statement with no else branch, so a row whose ID has no branch
                    // does nothing when clicked.
                    when (hit) {
                        R.string.title_feed_back -> navigateToFeedBack.invoke()
                        R.string.hit_about -> navigateToAboutUs.invoke()
                        R.string.hit_clear -> setShowDialog(true)
                        R.string.hit_privacy -> navigateToPrivacy(0)
                    }
                }
                // Padding comes after fillMaxWidth and before background, so the gray 0.5dp line
                // is inset 16dp on each side; a divider follows every row, including the last.
                Spacer(
                    modifier = Modifier
                        .height(height = 0.5.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(color = Color.LightGray)
                )
            }
            // Starts as false until the flow emits, so the first frame can show the login button
            // even for a logged-in user.
            val isLogin by viewModel.obtainLoginState().collectAsState(false)
            // The click reads isLogin as of the latest recomposition: logged in calls logout,
            // otherwise it navigates to login.
            Button(
                onClick =
                {
                    if (isLogin)
                        viewModel.logout()
                    else
                        navigateToLogin.invoke()
                }, modifier = Modifier
                    .height(80.dp)
                    .padding(top = 32.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(), shape = RoundedCornerShape(8.dp)
            ) {
                Text(text = if (isLogin) "退出登录" else "登录", color = Color.White)
            }

            // When a logout flips isLogin to false, this button disappears on the next
            // recomposition.
            if (isLogin) {
                Button(
                    onClick = { deleteAccountDialogState = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .padding(horizontal = 16.dp)
                        .padding(top = 32.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF75E85))
                ) {
                    Text(text = "删除账号", color = Color.White)
                }
            }
        }
    }
    ClearDialog(showDialog = showDialog, confirm = { setShowDialog(false) })
    val deleteState by viewModel.deleteAccountState.collectAsState(false)
    // Close the delete dialog once the account has been deleted
    LaunchedEffect(key1 = deleteState) {
        // Only the true value acts; a change back to false leaves the dialog flag as it is.
        if (deleteState) {
            deleteAccountDialogState = false
        }
    }
    // The trailing lambda is onDelete, which starts deletion but leaves the dialog open until
    // deleteState becomes true.
    if (deleteAccountDialogState) DeleteAccountDialog(onDismiss = {
        deleteAccountDialogState = false
    }) {
        viewModel.deleteAccount()
    }
}

/**
 * Draws one full-width clickable row with a leading icon, a label from the given string resource,
 * and a trailing chevron that the weighted spacer pushes to the end.
 */
@Composable
fun FeatureItem(
    @StringRes hit: Int,
    imageVector: ImageVector,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = stringResource(id = R.string.icon),
            modifier = Modifier.padding(16.dp)
        )
        Text(
            text = stringResource(id = hit), modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
            contentDescription = stringResource(id = R.string.icon),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 16.dp)
        )
    }
}

/**
 * Renders only while showDialog is true. Its dismiss request does nothing, so back presses and
 * outside taps leave it open, and only the confirm button closes it through the caller's callback.
 */
@Composable
fun ClearDialog(showDialog: Boolean, confirm: () -> Unit) {
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = { confirm() }) {
                    Text(text = "确认")
                }
            },
            text = {
                Text(text = "是否清除缓存？")
            }
        )
    }
}

/**
 * Always renders when called, so the caller controls its visibility. Back, outside taps and the
 * cancel button all call onDismiss, while the delete button calls onDelete and does not close the
 * dialog itself.
 */
@Composable
fun DeleteAccountDialog(
    onDismiss: () -> Unit,
    onDelete: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDelete) {
                Text(text = "删除", color = Color(0xFFEF5350))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "取消")
            }
        },
        text = {
            Text(text = "确定要删除账号吗？\n删除后所有数据将无法恢复。")
        }
    )
}
