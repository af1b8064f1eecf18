/*
 * Back button for the calculator screen: while a sub-screen is open it closes that sub-screen, and
 * it calls onBack only when none is open.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun SubScreenBackButton(
    onBack: () -> Unit,
    currentSubScreen: MutableState<String?>,
) {
    val onClick = remember(onBack) {
        {
            // A non-null value means a category form is showing, so clearing it sends the body
            // back to the category list.
            if (currentSubScreen.value != null) {
                currentSubScreen.value = null
            } else {
                onBack()
            }
        }
    }
    IconButton(
        onClick = onClick,
        content = shareConversionBackIcon(),
    )
}
