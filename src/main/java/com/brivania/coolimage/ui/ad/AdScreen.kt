/*
 * Splash screen that starts the view model's ad setup, fades the ad view in once one exists and
 * shows the policy dialog while asked. It navigates to guide or home when the view model's jump
 * state changes. The view model owns all of this state and receives the dialog's actions.
 */
package com.brivania.coolimage.ui.ad

import android.app.Activity
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.brivania.coolimage.Destinations
import com.brivania.coolimage.R
import com.brivania.coolimage.ui.dialog.PolicyDialog

@Composable
fun AdScreen(
    viewModel: AdViewModel,
    navigateToHome: (String) -> Unit,
    navigateToGuide: () -> Unit,
    navigateToPrivacy: (Int) -> Unit
) {

    val context = LocalContext.current
    val adViewState = viewModel.adViewState
    val policyState = viewModel.policyState
    val jumpNextState = viewModel.jumpNextState

    // Keyed on Unit, so initSplash runs once when the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initSplash(context)
    }
    // The effect restarts whenever the jump state changes; values other than Guide and Home do
    // nothing. The cast fails if the context is not an Activity.
    LaunchedEffect(
        key1 = jumpNextState.value
    ) {
        if (jumpNextState.value == JumpState.Guide) {
            (context as Activity).window.setBackgroundDrawableResource(R.drawable.background_color)
            navigateToGuide()
        } else if (jumpNextState.value == JumpState.Home) {
            (context as Activity).window.setBackgroundDrawableResource(R.drawable.background_color)
            navigateToHome(Destinations.Ad.ROUTE)
        }
    }


    AnimatedVisibility(
        visible = adViewState.value != null,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The factory runs once per creation, taking the ad view present at that moment, or an
        // empty View as a fallback.
        AndroidView(
            factory = {
                return@AndroidView adViewState.value ?: View(it)
            }, modifier = Modifier.fillMaxSize()
        )
    }
    if (policyState.value) {
        PolicyDialog(
            onPrivacy = {
                navigateToPrivacy(it)
            },
            onAgree = {
                viewModel.agreePolicy()
            },
            onRefuse = {
                viewModel.refuse()
            }
        )
    }


}
