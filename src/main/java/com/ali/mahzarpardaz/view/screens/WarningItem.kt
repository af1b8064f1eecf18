/*
 * Draws a single warning bullet for a list. The row is top-aligned, so long text grows downward
 * while the dot stays beside the first line.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One point of the lawyer dialog's list: a red dot, then the text wrapped beside it.
 */
@Composable
fun WarningItem(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 8dp top padding lines the dot up with the first line of 20sp text.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .size(6.dp)
                .background(Color(0xFFEF4444), CircleShape)
        )
        // The gap between the dot and the text is fixed at 8dp.
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) lets the text take the rest of the width and wrap inside it instead of
        // pushing the dot off the row. Justified alignment evens out the wrapped lines.
        Text(
            text = text,
            fontSize = 12.sp,
            color = Color(0xFF4B5563),
            lineHeight = 20.sp,
            textAlign = TextAlign.Justify,
            modifier = Modifier.weight(1f)
        )
    }
}
