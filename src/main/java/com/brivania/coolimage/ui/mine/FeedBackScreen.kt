/*
 * Shows a feedback hint and a button under an app bar whose back action calls navigateUp. The
 * button copies FEEDBACK_URL to the clipboard and tells the user by toast to open it in a browser.
 */
package com.brivania.coolimage.ui.mine

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivania.coolimage.R
import com.brivania.coolimage.backend.ui.JumpUtil
import com.brivania.coolimage.widget.NormalAppBar

/** Feedback goes through the feedback page, whose link is copied for the browser. */
@Composable
fun FeedBackScreen(navigateUp: () -> Unit) {
    val context = LocalContext.current
    // The scaffold's inner padding goes first, keeping the column below the app bar; the 24 dp
    // margin is added inside the filled area.
    Scaffold(topBar = { NormalAppBar(stringResource(R.string.title_feed_back), navigateUp) }) { padding ->
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.feedback_hint))
            Button(onClick = {
                JumpUtil.copy(context, FEEDBACK_URL)
                Toast.makeText(context, "反馈链接已复制，请在浏览器中使用", Toast.LENGTH_SHORT).show()
            }) {
                Text("复制反馈链接")
            }
        }
    }
}

/**
 * A public top-level constant, so other screens can copy the same address.
 */
const val FEEDBACK_URL = "https://feedback.example"
