/*
 * Shows a modal picked by the given ProcessState: nothing, a progress dialog with a spinner and
 * message, or an alert with a message and one button. The caller owns the state, and the Hint
 * button's onDismiss is the only callback, so the caller must change state to close either dialog.
 */
package com.brivania.coolimage.ui.process

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun ProcessDialog(state: ProcessState, onDismiss: () -> Unit) {
    when (state) {
        // Dismiss emits no composable, so switching to it removes whichever dialog was showing.
        ProcessState.Dismiss -> {}
        is ProcessState.Hint -> {
            // The empty onDismissRequest ignores back presses and outside taps, leaving the
            // confirm button as the only way to call onDismiss.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    TextButton(onClick = onDismiss, content = { Text("完成") })
                },
                dismissButton = {},
                text = {
                    Text(state.message)
                }
            )
        }

        is ProcessState.Processing -> {
            // With no buttons and an empty dismiss handler, the user cannot close this dialog; it
            // stays until the state changes.
            Dialog(onDismissRequest = {}) {
                Surface(
                    shape = RoundedCornerShape(28.dp),
                    tonalElevation = 6.dp
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator()
                        Text(
                            state.message,
                            modifier = Modifier.padding(start = 16.dp),
                            fontSize = 10.sp,
                        )
                    }
                }
            }
        }
    }
}
