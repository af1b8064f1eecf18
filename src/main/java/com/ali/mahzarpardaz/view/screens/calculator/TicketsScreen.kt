/*
 * Shows the support-ticket section on one screen. It draws a top bar, a loading bar, an error
 * line, and the body for the view model's current viewMode, animating the swap when the mode
 * changes. TicketsScreen collects uiState once and hands that same State object to
 * TicketsModeContent, the top-bar pieces and the back handler, so each reads the latest value when
 * it draws. The list, row, detail, bubble and form composables below take plain data and callbacks
 * and keep only their own text-field state. What the user does leaves through those callbacks.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.model.dto.Ticket
import com.ali.mahzarpardaz.viewModel.calculator.TicketsViewModel

/**
 * Support tickets: the list, one ticket with its replies, and the new-ticket form, switched by the
 * view model's view mode. Layout is forced right-to-left whatever the device locale.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TicketsScreen(
    onBack: () -> Unit,
    onNavigateHome: () -> Unit,
    viewModel: TicketsViewModel = hiltViewModel()
) {
    // collectAsState keeps the State holder itself, not its value. The pieces below read .value
    // when they draw, so each one sees the newest uiState.
    val uiState = viewModel.uiState.collectAsState()
    // Remembered per view model, so the same TicketsModeContent instance lives across
    // recompositions. Because it holds the State object rather than a snapshot, it still draws
    // current data.
    val modeContent = remember(viewModel) { TicketsModeContent(uiState, viewModel) }

    // System back follows the top bar's back button: the detail and create views return to the
    // list first; from the list the press goes on to the navigation back stack.
    BackHandler(enabled = uiState.value.viewMode != "index") { viewModel.setViewMode("index") }

    // Everything inside lays out right-to-left, the Scaffold and top bar included, so start means
    // the right edge. The navigation icon sits at the right and the actions at the left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                // The pieces are called, not passed as function values: the Compose compiler
                // gives classes with a composable function supertype no working generic invoke.
                CenterAlignedTopAppBar(
                    title = { TicketsScreenTitle(uiState)() },
                    navigationIcon = { TicketsScreenBackButton(onBack, viewModel, uiState)() },
                    actions = { TicketsScreenHomeButton(onNavigateHome)(this) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent
                    )
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The bar takes its own row at the top of the column, so the content below shifts
                // down while a call runs instead of being covered.
                if (uiState.value.isLoading) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
                // The last failed call's message; the next call or mode change clears it.
                uiState.value.error?.let {
                    Text(it, color = Color.Red, fontSize = 13.sp, modifier = Modifier.padding(16.dp))
                }
                // AnimatedContent hands each slot its own mode. During a switch the outgoing view
                // keeps drawing its old mode while the new one comes in, and modeContent also gets
                // the animation scope.
                AnimatedContent(targetState = uiState.value.viewMode, label = "tickets_mode") { mode ->
                    modeContent(this, mode)
                }
            }
        }
    }
}

/**
 * A lazy list of tickets with a floating button for a new ticket. The button is drawn after the
 * list in the same Box, so it stays above the rows. BottomEnd in the right-to-left layout puts it
 * at the bottom left.
 */
@Composable
fun TicketList(
    tickets: List<Ticket>,
    onTicketClick: (Ticket) -> Unit,
    onCreateClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Rows are counted by index and keyed through TicketListKey with each ticket's id.
            // Lazy-list keys must be unique within the list, and a stable key lets a reloaded list
            // keep each row's state.
            items(
                count = tickets.size,
                key = TicketListKey({ it.id }, tickets),
                contentType = TicketListContentType(TicketListNoContentType, tickets)
            ) { index -> TicketListItem(tickets, onTicketClick)(this, index) }
        }
        FloatingActionButton(
            onClick = onCreateClick,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            containerColor = Color(0xFF00B894),
            content = TicketsScreenLambdas.newTicketIcon
        )
    }
}

/**
 * One row of the list. A ticket not opened on this device yet has a bold subject.
 */
@Composable
fun TicketItem(ticket: Ticket, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the subject and date all the width the status badge does not need,
            // so a long subject wraps instead of pushing the badge off.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = ticket.subject ?: "",
                    color = Color(0xFF2D3436),
                    fontSize = 15.sp,
                    fontWeight = if (ticket.isRead) FontWeight.Normal else FontWeight.ExtraBold
                )
                Text(text = ticket.createdAt ?: "", color = Color.Gray, fontSize = 12.sp)
            }
            Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFFF1F3F4)) {
                TicketItemStatusText(ticket)()
            }
        }
    }
}

/**
 * The ticket's own message, then its replies, and a reply box at the bottom. Shows nothing until
 * a ticket is loaded.
 */
@Composable
fun TicketDetailView(ticket: Ticket?, onSendMessage: (String) -> Unit) {
    // Returning before remember means no reply state exists while the ticket is null. Text typed
    // into the box is dropped if the ticket goes null and comes back.
    if (ticket == null) return
    var reply by remember { mutableStateOf("") }
    // With null replies, only the ticket's own message is listed.
    val replies = ticket.replies ?: emptyList()

    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = ticket.subject ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // weight(1f) gives the list the height left after the subject and the reply row. The reply
        // box stays pinned at the bottom and only the messages scroll.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The opening message is a single item ahead of the replies, outside their keyed
            // range.
            item { TicketDetailMessageBubble(ticket)(this) }
            items(
                count = replies.size,
                key = TicketDetailKey({ it.id }, replies),
                contentType = TicketDetailContentType(TicketDetailNoContentType, replies)
            ) { index -> TicketDetailReplyItem(replies)(this, index) }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = reply,
                onValueChange = { reply = it },
                modifier = Modifier.weight(1f),
                placeholder = TicketsScreenLambdas.replyPlaceholder,
                shape = RoundedCornerShape(12.dp)
            )
            // The box is emptied on send; the reloaded ticket shows the reply.
            IconButton(
                onClick = { onSendMessage(reply); reply = "" },
                content = TicketsScreenLambdas.sendReplyIcon
            )
        }
    }
}

/**
 * The user's messages sit at the start side in green, support's at the end side in grey.
 */
@Composable
fun MessageBubble(message: String, time: String, isUser: Boolean, senderName: String) {
    // Inside TicketsScreen's right-to-left layout, CenterStart is the right edge, so user bubbles
    // sit on the right and support's on the left.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = if (isUser) Alignment.CenterStart else Alignment.CenterEnd
    ) {
        // widthIn caps a bubble at 280dp so long text wraps. Background comes before padding, so
        // the 12dp padding lies inside the coloured shape.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(
                    if (isUser) Color(0xFFE0F7F1) else Color(0xFFF1F3F4),
                    RoundedCornerShape(16.dp)
                )
                .padding(12.dp)
        ) {
            Text(senderName, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color(0xFF2D3436))
            Text(message, fontSize = 14.sp, color = Color(0xFF2D3436))
            Text(time, fontSize = 11.sp, color = Color.Gray)
        }
    }
}

/**
 * Subject and message of a new ticket; both are sent as typed, the server checks them.
 */
@Composable
fun CreateTicketForm(onSubmit: (String, String) -> Unit) {
    // Both fields are held with remember, so the typed text lasts only as long as this form stays
    // in composition.
    var subject by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }

    // The scroll sits before the padding, so the 16dp padding scrolls with the fields and the form
    // stays reachable when the keyboard covers part of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        OutlinedTextField(
            value = subject,
            onValueChange = { subject = it },
            modifier = Modifier.fillMaxWidth(),
            label = TicketsScreenLambdas.subjectLabel,
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // minLines 5 opens the message box five lines tall even when empty, and it still grows
        // past that.
        OutlinedTextField(
            value = message,
            onValueChange = { message = it },
            modifier = Modifier.fillMaxWidth(),
            label = TicketsScreenLambdas.messageLabel,
            minLines = 5,
            shape = RoundedCornerShape(12.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // onSubmit gets the current text. The fields are not cleared here, so they keep their
        // contents until this form leaves composition.
        Button(
            onClick = { onSubmit(subject, message) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B894)),
            content = TicketsScreenLambdas.sendTicketLabel
        )
    }
}
