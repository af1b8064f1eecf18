package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Held as vals in an object, so each lambda is created once and reused.
 */
object TicketsScreenLambdas {
	// Back icon of the top bar, flipped horizontally like the other screens' back icon
	internal val backIcon: @Composable () -> Unit = {
		Icon(imageVector = Icons.AutoMirrored.Rounded.Logout, contentDescription = "بازگشت", tint = Color.White, modifier = Modifier.graphicsLayer(scaleX = -1f))
	}
	// Home icon of the top bar
	internal val homeIcon: @Composable () -> Unit = {
		Icon(imageVector = Icons.Rounded.Home, contentDescription = "بازگشت به خانه", tint = Color.White)
	}
	// Icon of the new-ticket button on the list
	internal val newTicketIcon: @Composable () -> Unit = {
		Icon(imageVector = Icons.Rounded.Add, contentDescription = "ایجاد تیکت جدید", tint = Color.White)
	}
	// Placeholder of the reply box
	internal val replyPlaceholder: @Composable () -> Unit = {
		Text("پاسخ خود را بنویسید...")
	}
	// Icon of the reply send button; auto-mirrored, so it points left in right-to-left layout
	internal val sendReplyIcon: @Composable () -> Unit = {
		Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "ارسال پاسخ", tint = Color(0xFF00B894))
	}
	// Label of the subject field
	internal val subjectLabel: @Composable () -> Unit = {
		Text("موضوع")
	}
	// Label of the message field
	internal val messageLabel: @Composable () -> Unit = {
		Text("متن پیام")
	}
	/**
	 * Unlike the lambdas above, this one has a RowScope receiver, so it fits a row-scoped content
	 * slot; it forwards that receiver to SendTicketButtonText.invoke.
	 */
	internal val sendTicketLabel: @Composable RowScope.() -> Unit = { SendTicketButtonText.invoke(this) }
}
