/*
 * Runs the messages and support-ticket screens from the dashboard as a logged-in user, finding
 * nodes by text, semantics actions and content descriptions. The helpers open the messages list,
 * page through it with its "more" item, and read the unread tag on merged announcement cards. The
 * tests combine them with a restart, to show that read marks persist, and with
 * backend.expireTokens, to make the server refuse requests. The ticket forms' fields are found by
 * their set-text action in composition order, so the order of fields on the form matters.
 */
package com.ali.mahzarpardaz

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Test

/** J10 and J11 as a user runs them: the messages card and the footer's support icon. */
class MessagesTicketsTest : AppTest() {

    private val newest = "نظرسنجی کاربران"              // first item of page 1
    private val oldest = "آغاز به کار نسخه جدید برنامه"   // last item of page 2

    private fun openMessages() {
        // Waiting for the newest title means page 1 has loaded before any scrolling or paging
        // starts.
        waitForText("پیام ها و اخبار").performClick()
        waitForText(newest)
    }

    // Scrolls the list to the "more" item and taps it.
    private fun loadMore() {
        // Scrolling comes first because a lazily composed item off screen may not be in the
        // semantics tree to be clicked.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("نمایش بیشتر"))
        compose.onNodeWithText("نمایش بیشتر").performClick()
    }

    // Page 2 is the last of 15 at 10 a page, so once its load ends (the spinner that replaces the
    // "more" item is gone) no "more" item comes back.
    private fun loadLastPage() {
        loadMore()
        compose.waitUntil(20_000) {
            // The load counts as finished when no indeterminate progress node remains, polled for
            // up to 20 seconds.
            compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        compose.onAllNodesWithText("نمایش بیشتر").assertCountEquals(0)
    }

    // An announcement card merges its texts; an unread one also carries the "new" tag.
    private fun assertUnread(title: String, unread: Boolean) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        // All three matchers must hold on one merged clickable node, so the expected count is 1
        // for unread and 0 once the tag is gone.
        compose.onAllNodes(hasClickAction() and hasText(title) and hasText("جدید")).assertCountEquals(if (unread) 1 else 0)
    }

    @Test
    fun announcementsPageTwoAndReadMarkSurviveRestart() {
        val scenario = launch(loggedIn = true)
        openMessages()
        loadLastPage()
        assertUnread(oldest, true)
        compose.onNodeWithText(oldest).performClick()
        // The dialog shows the whole announcement.
        waitForText("بستن")
        compose.onAllNodesWithText("نسخه جدید برنامه با ظاهر تازه", substring = true).assertCountEquals(2)
        compose.onNodeWithText("بستن").performClick()
        // Opening and closing the dialog is enough to remove the tag, with no other action.
        assertUnread(oldest, false)

        // After a restart the mark is still there, read from Room.
        scenario.close()
        // The new scenario is not kept, since everything after it goes through compose rather than
        // the activity.
        ActivityScenario.launch(MainActivity::class.java)
        openMessages()
        // The newest item keeps its tag, so only the announcement that was opened got marked.
        assertUnread(newest, true)
        loadLastPage()
        assertUnread(oldest, false)
    }

    @Test
    fun ticketCreatedListedAndAnswered() {
        launch(loggedIn = true)
        openTickets()
        compose.onNodeWithContentDescription("ایجاد تیکت جدید").performClick()
        waitForText("ارسال تیکت")
        // Fields are taken in composition order: index 0 receives the subject and index 1 the
        // message.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("خطا در محاسبه خودرو")
        fields[1].performTextInput("مبلغ مالیات نمایش داده نمی‌شود")
        compose.onNodeWithText("ارسال تیکت").performClick()

        // Back on the list with the new ticket, open; its detail shows the message.
        waitForNode(hasClickAction() and hasText("خطا در محاسبه خودرو") and hasText("باز")).performClick()
        waitForText("مبلغ مالیات نمایش داده نمی‌شود")
        compose.onNode(hasSetTextAction()).performTextInput("لطفا بررسی کنید")
        compose.onNodeWithContentDescription("ارسال پاسخ").performClick()
        // The box is emptied and the reloaded ticket shows the reply.
        waitForNode(hasText("لطفا بررسی کنید") and !hasSetTextAction())
    }

    @Test
    fun failedCallsShowTheirErrors() {
        launch(loggedIn = true)
        // The server refuses a ticket without subject and message; the form stays open.
        openTickets()
        compose.onNodeWithContentDescription("ایجاد تیکت جدید").performClick()
        // Send is tapped with both fields left empty.
        waitForText("ارسال تیکت").performClick()
        waitForText("خطا در ایجاد تیکت")
        // The form's title still existing shows that the error did not close the form.
        compose.onNodeWithText("ایجاد تیکت جدید").assertExists()

        // An announcements page refused by the server shows its error until it is dismissed.
        compose.onNodeWithContentDescription("بازگشت به خانه").performClick()
        openMessages()
        // Tokens expire after page 1 has loaded, so only the request for page 2 is refused.
        backend.expireTokens()
        loadMore()
        waitForText("خطا در دریافت پیام‌ها")
        compose.onNodeWithText("باشه").performClick()
        compose.waitForIdle()
        // The count of 0 after idling shows the error stays only until "okay" is tapped.
        compose.onAllNodesWithText("خطا در دریافت پیام‌ها").assertCountEquals(0)
    }

    private fun waitForNode(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Waits up to 20 seconds and then returns the first match, since several nodes may match
        // the same matcher.
        compose.waitUntil(20_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher).onFirst()
    }

    // The support icon is the footer's first clickable after the exit button.
    private fun openTickets() {
        waitForText("خروج")
        // Excluding the exit label, the first clickable node in composition order is taken as the
        // support icon.
        compose.onAllNodes(hasClickAction() and !hasText("خروج"))[0].performClick()
        waitForText("تیکت‌های پشتیبانی")
    }
}
