/*
 * Shows the About screen: a scaffold whose top bar carries a back action, with the launcher icon
 * and the app name plus version centred in the remaining space.
 */
package com.brivania.coolimage.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivania.coolimage.R
import com.brivania.coolimage.widget.NormalAppBar

/**
 * navigateUp is passed straight to NormalAppBar as the back action. The screen keeps no state of
 * its own.
 */
@Composable
fun AboutUs(
    navigateUp: () -> Unit,
) {

    //region 变量
    val context = LocalContext.current
    // Flag 0 asks for no extra package details, since only versionName is read below. The lookup
    // repeats on every recomposition.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    //endregion

    Scaffold(topBar = {
        NormalAppBar(stringResource(R.string.title_about), navigateUp)
    }) { innerPadding ->
        Box(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(), contentAlignment = Alignment.Center) {
            // The column wraps its content, so inside the centred Box the icon and label sit in
            // the middle of the screen.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painterResource(id = R.drawable.ic_launcher), stringResource(R.string.image), Modifier.size(60.dp))
                // The label is the name, then " V", then versionName. For example, an app named
                // Foo at version 1.2 shows "Foo V1.2".
                Text(stringResource(R.string.app_name) + " V" + packageInfo.versionName, Modifier.padding(top = 16.dp))
            }
        }
    }
}
