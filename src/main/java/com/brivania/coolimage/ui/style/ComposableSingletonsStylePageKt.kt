/*
 * Draws the style page as a Material 3 scaffold: a top app bar with a title button, a back arrow
 * and two action icons sits above a content column that fills the screen. The page keeps no state
 * of its own. It leaves through the caller's onGoBack callback, which the back arrow invokes. It
 * is an extension on SharedTransitionScope, so it can only be called from inside such a scope.
 */
package com.brivania.coolimage.ui.style

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Both SharedTransitionScope and TopAppBar are experimental APIs, so this opt-in is needed for the
 * page to compile without experimental-API errors.
 */
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SharedTransitionScope.StylePage(
    isShowing: Boolean,
    imageUri: String?,
    ratio: Float,
    backImageModifier: Modifier,
    modifier: Modifier,
    onGoBack: () -> Unit
) {
    // Scaffold passes paddingValues to its content lambda, sized to the top and bottom bars. The
    // column applies them so its content starts below the app bar instead of under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TextButton(
                        onClick = {
                        }
                    ) {
                        Text("动漫化")
                    }
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onGoBack()
                        }
                    ) {
                        // The string is the content description that accessibility services
                        // announce for the icon-only button.
                        Icon(Icons.Filled.ArrowBack, "Back")
                    }
                },
                actions = {
                    IconButton(
                        onClick = {
                        }
                    ) {
                        // Icons inside the actions slot are laid out in a row at the end of the
                        // app bar, in the order they are declared.
                        Icon(Icons.Filled.Save, "Save")
                    }
                    IconButton(
                        onClick = {
                        }
                    ) {
                        Icon(Icons.Filled.Replay, "还原")
                    }
                }
            )
        },
        bottomBar = {

        }
    ) { paddingValues ->
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(paddingValues)
        ) {


        }
    }
}
