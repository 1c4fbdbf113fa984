/*
 * A composable screen with a top app bar whose back action calls navigateUp, and a centered login
 * button that calls viewModel.oneKeyLogin(). The button is passed as the content of
 * PermissionRequest, together with the Wi-Fi and network state permissions and a title and
 * description. The navigateToLogin and navigateToPrivacy parameters are taken but not used in this
 * body.
 */
package com.brivania.coolimage.backend.ui

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.Manifest.permission.ACCESS_WIFI_STATE
import android.Manifest.permission.CHANGE_NETWORK_STATE
import android.Manifest.permission.CHANGE_WIFI_STATE
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.ui.permission.PermissionRequest
import com.brivania.coolimage.widget.NormalAppBar

@Composable
fun OneClickLoginScreen(
    viewModel: UserViewModel,
    navigateUp: () -> Unit,
    navigateToLogin: () -> Unit,
    navigateToPrivacy: (Int) -> Unit
) {
    // Scaffold hands innerPadding to the content. The Box applies that padding before filling the
    // rest of the space, so its content is not drawn under the top bar.
    Scaffold(topBar = {
        NormalAppBar(
            title = "一键登录",
            navigateUp = navigateUp,
        )
    }, content = { innerPadding ->

        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {

            // The four permissions go in as one list with the title and description, and the
            // trailing lambda holding the button is the content.
            PermissionRequest(
                permissions = listOf(
                    ACCESS_WIFI_STATE,
                    ACCESS_NETWORK_STATE,
                    CHANGE_NETWORK_STATE,
                    CHANGE_WIFI_STATE,
                ),
                title = "一键登录服务需要权限",
                description = "没有权限无法一键登录",
            ) {
                // align comes from the enclosing BoxScope, so the button centers in the padded
                // Box. The click only calls the view model and does no navigation itself.
                Button(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {
                        viewModel.oneKeyLogin()
                    }
                ) {
                    Text(text = "登录", fontSize = 18.sp)
                }
            }
        }
    })
}
