/*
 * Builds the channels list as one full-width column: a lead text, then four ChannelItem rows, each
 * with a title, a handle subtitle, an icon, a background colour and a text colour. Each row's
 * click starts an ACTION_VIEW intent on the stored Context for a fixed web address, so the system
 * chooses which installed app or browser opens it. The caller supplies the icons and the Context
 * at construction, and they are only read during composition.
 */
package com.ali.mahzarpardaz.view.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The icon fields have three different types, so the ChannelItem calls compile only if ChannelItem
 * accepts an ImageBitmap, an Int and a Painter as its icon.
 */
internal class ChannelsListContent(
    private val appIcon: ImageBitmap,
    private val telegramIcon: Int,
    private val etaIcon: Painter,
    private val baleIcon: Painter,
    private val context: Context,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // spacedBy(10.dp) puts a fixed gap between each pair of children, and Alignment.Start
        // lines them up on the column's start edge, which follows the layout direction.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The bottom padding adds to the column gap, so this text ends 8.dp + 10.dp = 18.dp
            // above the first row.
            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = "\u062c\u0647\u062a \u067e\u06cc\u06af\u06cc\u0631\u06cc \u0622\u062e\u0631\u06cc\u0646 \u0627\u062e\u0628\u0627\u0631 \u0648 \u0622\u0645\u0648\u0632\u0634\u200c\u0647\u0627\u060c \u0645\u0627 \u0631\u0627 \u062f\u0631 \u0634\u0628\u06a9\u0647\u200c\u0647\u0627\u06cc \u0627\u062c\u062a\u0645\u0627\u0639\u06cc \u062f\u0646\u0628\u0627\u0644 \u06a9\u0646\u06cc\u062f:",
                color = Color(0xFF636E72),
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
            // Each onClick lambda captures context and runs only when its row is clicked; it
            // parses a hard-coded address into a Uri and starts the view intent straight away.
            ChannelItem(
                title = "\u0648\u0628\u200c\u0633\u0627\u06cc\u062a \u0631\u0633\u0645\u06cc",
                subtitle = "sample-site.example",
                icon = appIcon,
                color = Color(0xFFE3F2FD),
                textColor = Color(0xFF1565C0),
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-site.example")))
                },
            )
            // This row follows the same pattern, with the Int telegramIcon as its icon.
            ChannelItem(
                title = "\u06a9\u0627\u0646\u0627\u0644 \u062a\u0644\u06af\u0631\u0627\u0645",
                subtitle = "@SampleChannel",
                icon = telegramIcon,
                color = Color(0xFFE1F5FE),
                textColor = Color(0xFF0288D1),
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/SampleChannel")))
                },
            )
            ChannelItem(
                title = "\u06a9\u0627\u0646\u0627\u0644 \u0627\u06cc\u062a\u0627",
                subtitle = "@samplechannel",
                icon = etaIcon,
                color = Color(0xFFFFF3E0),
                textColor = Color(0xFFE65100),
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://eitaa.com/samplechannel")))
                },
            )
            ChannelItem(
                title = "\u06a9\u0627\u0646\u0627\u0644 \u0628\u0644\u0647",
                subtitle = "@SampleChannel",
                icon = baleIcon,
                color = Color(0xFFE8F5E9),
                textColor = Color(0xFF2E7D32),
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://ble.ir/SampleChannel")))
                },
            )
        }
    }
}
