/*
 * A full-screen box whose only content is the start button, pinned to the bottom centre 48 dp
 * above the navigation bar inset.
 */
package com.brivania.coolimage.ui.guide

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivania.coolimage.Destinations

/** Shown on the first launch only; its button leads home, leaving the guide off the back stack. */
@Composable
fun GuideScreen(navigateToHome: (String) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        // The button passes the guide's own route, so the caller knows which destination it is
        // leaving; navigationBarsPadding keeps the button clear of the system navigation bar.
        Button(
            onClick = { navigateToHome(Destinations.Guide.ROUTE) },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = 48.dp),
            content = ComposableSingletonsGuideScreenKt.startButtonLabel
        )
    }
}
