/*
 * Shows one of several agreement texts on a scrollable screen, chosen by an integer type code. The
 * same code picks both the app bar title and the string resource. Placeholder words in the text
 * are replaced with the app and company names before it is shown.
 */
package com.brivania.coolimage.ui.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivania.coolimage.R
import com.brivania.coolimage.widget.NormalAppBar

/**
 * Type codes are the consecutive integers 0, 1 and 2, and any other value falls to the else
 * branches.
 */
const val TYPE_PRIVACY = 0
const val TYPE_USER = TYPE_PRIVACY + 1
const val TYPE_NOTICE = TYPE_USER + 1
@Composable
fun PrivacyScreen(type: Int = TYPE_PRIVACY, navigateUp: () -> Unit) {
    // The app bar's back action calls navigateUp.
    Scaffold(
        topBar = {
            val title = when (type) {
                TYPE_PRIVACY -> {
                    "隐私协议"
                }
                TYPE_USER -> {
                    "用户协议"
                }
                TYPE_NOTICE-> {
                    "会员协议"
                }
                else -> {
                    "隐私政策"
                }
            }
            NormalAppBar(title, navigateUp)
        },

        ) {padding ->
        Column(
            Modifier
                .padding(padding)
                .padding(horizontal = 8.dp, vertical = 0.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and body branch on the same type, so a new code needs a case in both when
            // blocks. For example, type 5 gets the fallback title and hit_privacy.
            val content = when(type) {
                TYPE_PRIVACY -> stringResource(id = R.string.privacy_text)
                TYPE_USER -> stringResource(id = R.string.user_agreement_text)
                TYPE_NOTICE -> stringResource(id = R.string.notice)
                else -> stringResource(id = R.string.hit_privacy)
            }.replace("app_name", stringResource(id = R.string.app_name))
                .replace("company_name", stringResource(id = R.string.company_name))

            // The whole text goes into one Text, and verticalScroll on the column lets long
            // agreements scroll.
            Text(text = content)
        }
    }
}
