/*
 * Runs the first-launch walkthrough as a swipeable pager over the view model's page list. Below
 * the pager it draws one indicator dot per page and a button row. The row's labels and actions
 * depend on whether the pager is on the last page. The pager state is the only state shared
 * between these parts: the dots and the buttons both read currentPage, and "next" drives it
 * forward with an animated scroll. Leaving the screen is never done directly. Both finishing
 * buttons call the view model, and the screen waits for its navigateToLogin flow before calling
 * onFinish.
 */
package com.ali.mahzarpardaz.view.onboarding

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.common.LottiePlayer
import com.ali.mahzarpardaz.model.dto.OnboardingPage
import com.ali.mahzarpardaz.viewModel.onboarding.OnboardingViewModel
import kotlinx.coroutines.launch

/**
 * Slides through the view model's pages. Skip and get started both save the flag through
 * onFinishOnboarding; onFinish runs only when the view model signals navigateToLogin, i.e. after
 * the flag is stored.
 */
@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the pages and
    // the flow survive recomposition and configuration changes.
    val viewModel: OnboardingViewModel = viewModel()
    val pages = viewModel.pages
    // The page count is read through a lambda each time the pager asks, so it always equals
    // pages.size. With an empty list the pager shows nothing and pages[index] is never reached.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves. It is not restarted on recomposition, so the onFinish captured at first
    // composition is the one that gets called.
    LaunchedEffect(Unit) {
        viewModel.navigateToLogin.collect { onFinish() }
    }

    // Forcing right-to-left makes the pager start from the right and reverses the swipe direction.
    // It also mirrors the dots and places the first button of the row on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).systemBarsPadding().padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the pager all the height left after the dots and the buttons, so
            // those two rows stay pinned at the bottom.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
                OnboardingPageContent(pages[index])
            }

            // Indicator dots: the current page is wider and drawn in the primary colour.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(vertical = 16.dp)) {
                // currentPage switches once a swipe passes the halfway point. For example, with 3
                // pages on page 1, the middle dot is 22dp wide and the other two are 8dp.
                repeat(pages.size) { i ->
                    val selected = i == pagerState.currentPage
                    Box(
                        modifier = Modifier
                            .size(width = if (selected) 22.dp else 8.dp, height = 8.dp)
                            .background(if (selected) MaterialTheme.colorScheme.primary else Color.White, CircleShape)
                    )
                }
            }

            // Recomputed on every recomposition from the pager state, so swiping onto the last
            // page swaps the labels without a tap. With no pages, lastIndex is -1 and this is
            // never true.
            val isLast = pagerState.currentPage == pages.lastIndex
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On the last page the button ends onboarding. Otherwise it moves one page
                // forward; animateScrollToPage suspends, so it needs the remembered scope, which
                // is cancelled with the screen.
                Button(
                    onClick = {
                        if (isLast) viewModel.onFinishOnboarding()
                        else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                    },
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text(stringResource(if (isLast) R.string.get_started else R.string.next))
                }
                // Skip is hidden on the last page, where get started does the same.
                if (!isLast) {
                    TextButton(onClick = { viewModel.onFinishOnboarding() }) {
                        Text(stringResource(R.string.skip), color = Color(0xFF2D3436))
                    }
                }
            }
        }
    }
}

/**
 * Lays out one page centred in the pager's full height: an optional 260dp visual, then the bold
 * title and the description below it.
 */
@Composable
private fun OnboardingPageContent(page: OnboardingPage) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image wins when a page has both; a page with neither shows only its texts.
        val visual = Modifier.size(260.dp)
        when {
            // The title doubles as the image's content description. A Lottie page gets no
            // description.
            page.imageRes != null -> Image(painterResource(page.imageRes), contentDescription = page.title, modifier = visual)
            page.lottieRes != null -> LottiePlayer(page.lottieRes, modifier = visual)
        }
        // The spacer is drawn even when there is no visual, so a text-only page still starts 24dp
        // lower.
        Spacer(modifier = Modifier.height(24.dp))
        Text(page.title, fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineMedium)
        Spacer(modifier = Modifier.height(12.dp))
        Text(page.description, textAlign = TextAlign.Center, color = Color(0xFF2D3436), style = MaterialTheme.typography.bodyLarge)
    }
}
