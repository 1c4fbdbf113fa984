/*
 * Shared pieces for the account and pay screens: two accent colors, a clipboard helper, the
 * progress spinner's content, the agreement row and an effect runner. OnNewState ties a side
 * effect both to the value it reacts to and to the screen's lifecycle. So each state change
 * triggers its effect at most once, and only while the screen is in front.
 */
package com.brivania.coolimage.backend.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

val RedAccent = Color(0xFFE76D64)
val LightRedAccent = Color(0xFFF8C9C5)

object JumpUtil {
    /** Puts [text] on the clipboard. */
    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}

/** The spinner the account screens show while a request runs. */
@Composable
fun ProgressDialogContent() {
    // A fixed 96 dp square, so the dialog holding it keeps one size and the spinner sits centred.
    Box(Modifier.size(96.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The agreement check box with the links to the user agreement and the privacy policy. */
@Composable
fun TermsAndPrivacy(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    navigateToTerms: () -> Unit,
    navigateToPrivacy: () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(checkedColor = RedAccent, uncheckedColor = Color.Gray)
        )
        Text(text = "已阅读并同意", color = Color.Gray, fontSize = 12.sp)
        // Clickable comes before padding, so the 2 dp around each link also takes the tap; the
        // plain words beside the links do not.
        Text(text = "《用户协议》", modifier = Modifier.clickable(onClick = navigateToTerms).padding(2.dp), fontSize = 12.sp)
        Text(text = "和", color = Color.Gray, fontSize = 12.sp)
        Text(text = "《隐私政策》", modifier = Modifier.clickable(onClick = navigateToPrivacy).padding(2.dp), fontSize = 12.sp)
    }
}

/**
 * Runs [effect] once for each new [state] while this screen is the current one. A screen that is
 * leaving is composed again for its exit, and must not show its toast or navigate a second time.
 */
@Composable
fun <T> OnNewState(state: T, effect: suspend (T) -> Unit) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on state: an equal value does not restart it, and a new one cancels a running effect.
    // A state that arrives while the screen is not resumed is skipped and is not retried on
    // resume.
    LaunchedEffect(state) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) effect(state)
    }
}
