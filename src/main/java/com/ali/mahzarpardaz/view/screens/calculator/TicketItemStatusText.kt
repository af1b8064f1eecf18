/*
 * Shows a ticket's status as small padded text whose label and color both come from the same
 * status mapping.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ali.mahzarpardaz.model.dto.Ticket

// ── TicketItem ─
internal class TicketItemStatusText(
    private val ticket: Ticket
) : (@Composable ()-> Unit) {
    @Composable
    override fun invoke() {
        // Both when blocks must stay in step. "open" and "closed" each get their own label and
        // color. Any other status, null included, falls to the third label and color, so a new
        // status value would silently show as the third case.
        Text(
            text = when (ticket.status) { "open" -> "باز"; "closed" -> "بسته شده"; else -> "پاسخ داده شده" },
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = when (ticket.status) {
                "open" -> Color(0xFF1976D2)
                "closed" -> Color(0xFF757575)
                else -> Color(0xFF388E3C)
            },
            fontSize = 12.sp
        )
    }
}
