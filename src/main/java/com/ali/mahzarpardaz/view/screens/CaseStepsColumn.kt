/*
 * Shows an intro sentence, then each entry of stepsList in order, stacked at full width, with the
 * steps in smaller, greyer, semi-bold text.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object CaseStepsColumn {
    @Composable
    operator fun invoke() {
        // The last entry has no number, so it follows the numbered steps as a closing note.
        val stepsList = listOf(
            "۱. تصویر واضح از مدارک لوایح و رای های صادره",
            "۲. ذکر شماره تماس در دسترس",
            " مشاورین ما با شما تماس خواهند گرفت."
        )

        // spacedBy adds 12dp only between children, so the intro plus three steps gives three
        // gaps, 36dp in total, and none at the ends.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The 22.sp line height spaces out the wrapped lines of this longer 14.sp sentence.
            Text(
                text = "برای انجام امور وکالت خود توسط وکلا پایه یک، مدارک زیر را ارسال نمایید:",
                fontSize = 14.sp,
                color = Color(0xFF2D3436),
                lineHeight = 22.sp
            )
            stepsList.forEach { step ->
                Text(
                    text = step,
                    fontSize = 13.sp,
                    color = Color(0xFF535C68),
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
