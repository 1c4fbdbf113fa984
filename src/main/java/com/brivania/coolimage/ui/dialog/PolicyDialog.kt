/*
 * Consent dialog for the start flow. Its links pass TYPE_USER or TYPE_PRIVACY to onPrivacy, so the
 * caller can open the matching document, and its two buttons report agree or refuse.
 */
package com.brivania.coolimage.ui.dialog

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import com.brivania.coolimage.ui.mine.TYPE_PRIVACY
import com.brivania.coolimage.ui.mine.TYPE_USER

/** Asks for consent to the user agreement and the privacy policy; it cannot be dismissed. */
@Composable
fun PolicyDialog(onPrivacy: (Int) -> Unit, onAgree: () -> Unit, onRefuse: () -> Unit) {
    // Back and outside taps are turned off and the dismiss callback is empty, so only the two
    // buttons end it.
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        title = { Text("用户协议和隐私政策") },
        text = {
            Row {
                Text("请阅读并同意")
                TextButton(onClick = { onPrivacy(TYPE_USER) }) { Text("《用户协议》") }
                TextButton(onClick = { onPrivacy(TYPE_PRIVACY) }) { Text("《隐私政策》") }
            }
        },
        confirmButton = { TextButton(onClick = onAgree) { Text("同意") } },
        dismissButton = { TextButton(onClick = onRefuse) { Text("不同意") } }
    )
}
