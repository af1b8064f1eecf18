/*
 * Lists announcements from MessagesViewModel's state and lets the user page through them and read
 * each one in a dialog. The screen keeps no state of its own. The list, the loading flag and both
 * dialogs all come from uiState, and every user action is a call back into the view model:
 * selectAnnouncement, loadAnnouncements or clearError. The screen redraws when the model emits its
 * next state. AnnouncementItem draws one row and reports taps upward, and the top bar takes its
 * icon content from TicketsScreenLambdas.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.model.dto.Announcement
import com.ali.mahzarpardaz.viewModel.calculator.MessagesViewModel

/**
 * Announcements page by page, with a "more" item while later pages exist. Tapping one opens
 * it in a dialog and marks it read. Layout is forced right-to-left whatever the device locale.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesScreen(
    onBack: () -> Unit,
    onNavigateHome: () -> Unit,
    viewModel: MessagesViewModel = hiltViewModel()
) {
    // collectAsState recomposes the whole screen on each new state, so the list, the footer and
    // both dialogs always show the same snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // The provider wraps the Scaffold and both dialogs, so the bar, the list rows and the dialog
    // text all lay out right-to-left. Without it, a left-to-right locale would put the back icon
    // and the row contents on the opposite sides.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                CenterAlignedTopAppBar(
                    title = {
                        Text("پیام ها و اخبار", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                    },
                    // Same back and home icons as the tickets screen.
                    navigationIcon = { IconButton(onClick = onBack, content = TicketsScreenLambdas.backIcon) },
                    actions = { IconButton(onClick = onNavigateHome, content = TicketsScreenLambdas.homeIcon) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent
                    )
                )
            }
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.background),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Rows are keyed by position rather than by an id, so the list follows the order
                // of uiState.announcements as emitted. Each row passes its own announcement to
                // selectAnnouncement, and that is what makes the detail dialog below appear.
                items(uiState.announcements) { announcement ->
                    AnnouncementItem(announcement) { viewModel.selectAnnouncement(announcement) }
                }
                // The next page is offered only when no load is running, so one tap cannot
                // request the same page twice.
                item {
                    // The Box is always emitted. When neither branch applies, because nothing is
                    // loading and the last page is reached, the footer is an empty full-width row
                    // rather than absent.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        if (uiState.isLoading) {
                            CircularProgressIndicator()
                        } else if (uiState.announcementsPage < uiState.announcementsLastPage) {
                            // Example: with announcementsPage 2 and announcementsLastPage 5, the
                            // button asks for page 3. At page 5 of 5 the condition fails and no
                            // button is drawn. The values are compared as given, so a last page of
                            // 0 also hides it.
                            TextButton(onClick = { viewModel.loadAnnouncements(uiState.announcementsPage + 1) }) {
                                Text("نمایش بیشتر", fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }

        // The detail dialog exists exactly while selectedAnnouncement is non-null. Both the
        // outside-tap dismiss and the close button clear it by selecting null. A null title or
        // content is shown as empty text.
        uiState.selectedAnnouncement?.let { announcement ->
            AlertDialog(
                onDismissRequest = { viewModel.selectAnnouncement(null) },
                confirmButton = {
                    TextButton(onClick = { viewModel.selectAnnouncement(null) }) { Text("بستن") }
                },
                title = { Text(announcement.title ?: "", fontWeight = FontWeight.Bold, fontSize = 16.sp) },
                text = { Text(announcement.content ?: "", fontSize = 14.sp, lineHeight = 22.sp) },
                shape = RoundedCornerShape(24.dp),
                containerColor = Color.White
            )
        }

        // The error dialog does not depend on the detail dialog, so both can be composed at once.
        // It stays until clearError removes the message from the state.
        uiState.error?.let { error ->
            AlertDialog(
                onDismissRequest = { viewModel.clearError() },
                confirmButton = {
                    TextButton(onClick = { viewModel.clearError() }) { Text("باشه") }
                },
                title = { Text("خطا", fontWeight = FontWeight.Bold, fontSize = 16.sp) },
                text = { Text(error, fontSize = 14.sp) },
                shape = RoundedCornerShape(24.dp),
                containerColor = Color.White
            )
        }
    }
}

/**
 * An unread announcement has a bold title and a "new" tag.
 */
@Composable
private fun AnnouncementItem(announcement: Announcement, onClick: () -> Unit) {
    // The whole card is the click target. The caller's onClick carries which announcement was
    // tapped.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title take the remaining width, so the optional tag is
                // pushed to the row's end, which under the forced RTL direction is the left edge.
                Text(
                    text = announcement.title ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF2D3436),
                    fontSize = 15.sp,
                    fontWeight = if (announcement.isRead) FontWeight.Normal else FontWeight.ExtraBold
                )
                if (!announcement.isRead) {
                    Text(
                        "جدید",
                        modifier = Modifier
                            .background(Color(0xFFEF4444), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 11.sp
                    )
                }
            }
            // The body preview stops at two lines with an ellipsis. The full text appears only in
            // the dialog.
            Text(
                text = announcement.content ?: "",
                color = Color(0xFF4B5563),
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // createdAt is shown exactly as the model holds it, with no date parsing or digit
            // conversion.
            Text(text = announcement.createdAt ?: "", color = Color.Gray, fontSize = 11.sp)
        }
    }
}
