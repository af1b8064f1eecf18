/*
 * Supplies the white bold text of the ticket submit button through the object's invoke, which
 * takes the button's RowScope.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object SendTicketButtonText {
	// Label of the ticket submit button
	@Composable fun invoke(buttonScope: RowScope) {
		// White bold text on the button.
		Text(text = "ارسال تیکت", color = Color.White, fontWeight = FontWeight.Bold,)}
}
