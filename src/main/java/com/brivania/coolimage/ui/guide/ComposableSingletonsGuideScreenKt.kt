/*
 * Holds one shared composable lambda that draws the guide screen's start-button label in bold
 * white text, so the lambda is not rebuilt on each recomposition.
 */
package com.brivania.coolimage.ui.guide

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletonsGuideScreenKt {

    // Label shown inside the guide screen's button
    internal var startButtonLabel: @Composable RowScope.() -> Unit = {
        Text("立即体验", color = Color.White, fontWeight = FontWeight.Bold)
    }
}
