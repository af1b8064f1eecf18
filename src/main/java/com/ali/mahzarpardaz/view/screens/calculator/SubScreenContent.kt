/*
 * Fills the screen body inside the scaffold padding. It shows the category list when no sub-screen
 * is set, and the calculator form otherwise. Picking a category writes its title into
 * currentSubScreen, which the title and back button also read, and hands its type to the view
 * model. That shared state decides which branch appears.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ali.mahzarpardaz.viewModel.calculator.ShareConversion1405ViewModel

@Composable
fun AnimatedContentScope.SubScreenContent(
    subScreen: String?,
    padding: PaddingValues,
    viewModel: ShareConversion1405ViewModel,
    currentSubScreen: MutableState<String?>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        if (subScreen == null) {
            ConversionCategoryList(
                onCategorySelected = { title, type ->
                    currentSubScreen.value = title
                    viewModel.setConversionType(type)
                }
            )
        } else {
            CalculatorForm(viewModel = viewModel)
        }
    }
}
